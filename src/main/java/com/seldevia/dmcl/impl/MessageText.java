package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

import java.util.List;

/**
 * The text getmessage and listmessage give for queued messages: one line each ("[id] text" for
 * one with a message id).
 */
final class MessageText
{
    private MessageText()
    {
    }

    static String format(List<DfException> messages)
    {
        StringBuilder text = new StringBuilder();
        for (DfException message : messages)
        {
            if (text.length() > 0)
                text.append('\n');
            text.append(message.getMessage());
        }
        return text.toString();
    }
}
