/*
 * Puts an item about an object into a user's inbox and returns the queue item's id. Arguments are
 * read in order, and an empty priority, send-mail flag or due date gives 0, false or no date.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.client.impl.typeddata.TypedValues;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfTime;

/**
 * {@code queue,<session>,<object>,<user>,<event>,<priority>,<send mail>[,<due date>[,<message>]]}: puts an
 * item about the object into the user's inbox (alias references resolve); the queue item's id.
 */
public class QueueHandler extends WorkflowHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPersistentObject object = object(context, args);
        String user = required(args.nextToken(), "user");
        String event = args.nextToken();
        int priority = number(args.nextToken(), 0, "priority");
        boolean sendMail = flag(args.nextToken(), false, "send mail");
        String due = args.nextToken();
        // The due date text is converted as a DM_TIME value; empty text gives null.
        IDfTime dueDate = due.length() == 0 ? null : (IDfTime) TypedValues.convert(IDfAttr.DM_TIME, due, "due date");
        String message = args.nextToken();
        // A workflow queues the item through its own queue call. Any other object goes through the
        // docbase API's inbox append, which also gets the session's alias set.
        if (object instanceof IDfWorkflow)
            return ((IDfWorkflow) object).queue(user, event, priority, sendMail, dueDate, message).getId();
        return docbaseApi(context).inboxItemAppend(object.getObjectId(), user, priority, event, sendMail, message, dueDate,
                                                   context.getSession().getAliasSet()).getId();
    }
}
