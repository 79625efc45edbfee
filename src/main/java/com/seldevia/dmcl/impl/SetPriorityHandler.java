/*
 * Sets a work item's priority for the setpriority command. The work item token comes before the
 * priority.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfWorkitem;
import com.seldevia.fc.common.DfException;

/**
 * {@code setpriority,<session>,<work item>,<priority>}.
 */
public class SetPriorityHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfWorkitem item = workitem(context, args);
        // The priority is required and must parse as an integer.
        item.setPriority(toInt(required(args.nextToken(), "priority"), "priority"));
        return true;
    }
}
