package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code register,<session>,<object>,<event>[,<priority>[,<send mail>]]} with the message as value:
 * the event on the object then puts an item with the message into the user's inbox.
 */
public class RegisterHandler extends WorkflowHandler
{
    @Override
    public boolean set(ApiContext apiContext, String method, CommandTokenizer args, String value) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfId objectId = id(context, args, "object");
        String event = required(args.nextToken(), "event");
        int priority = number(args.nextToken(), 0, "priority");
        docbaseApi(context).registerEvent(objectId, event, value, priority, flag(args.nextToken(), false, "send mail"));
        return true;
    }
}
