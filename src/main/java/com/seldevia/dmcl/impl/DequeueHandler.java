package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code dequeue,<session>,<queue item>}: takes the item out of the user's inbox.
 */
public class DequeueHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        docbaseApi(context).dequeue(id(context, args, "queue item"));
        return true;
    }
}
