package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code pause,<session>,<work item>}: pauses the work item (resume makes it dormant again).
 */
public class PauseHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        workitem(context, args).pause();
        return true;
    }
}
