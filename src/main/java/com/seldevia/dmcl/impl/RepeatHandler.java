package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfWorkitem;
import com.seldevia.fc.common.DfException;

/**
 * {@code repeat,<session>,<work item>,<user>[,<user>...]}: these users get the activity's task too,
 * each with a work item of their own.
 */
public class RepeatHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfWorkitem item = workitem(context, args);
        item.repeat(strings(args, "user"));
        return true;
    }
}
