package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code acquire,<session>,<work item>}: the performer takes the dormant work item.
 */
public class AcquireHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        workitem(context, args).acquire();
        return true;
    }
}
