package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code listmessage,<session>}: the messages queued on the context, as getmessage gives them,
 * without emptying the queue.
 */
public class ListMessageHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        return MessageText.format(session(apiContext, args).getMessages(false));
    }
}
