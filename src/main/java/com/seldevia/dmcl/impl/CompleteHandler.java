package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfWorkitem;
import com.seldevia.fc.common.DfException;

/**
 * {@code complete,<session>,<work item>}: the performer finishes the acquired work item; the workflow
 * moves on (its cached copy is dropped).
 */
public class CompleteHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfWorkitem item = workitem(context, args);
        item.complete();
        context.invalidate(item.getId("r_workflow_id"));
        return true;
    }
}
