package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code getmessage,<session>}: the messages of the failed commands queued on the context, one
 * "[id] text" line each ("" for none); the queue is emptied.
 */
public class GetMessageHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        return MessageText.format(session(apiContext, args).getMessages(true));
    }
}
