package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;

/**
 * {@code halt,<session>,<workflow>[,<activity number>]}: halts the running workflow, or one of its
 * active activities (r_act_name index).
 */
public class HaltHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfWorkflow workflow = workflow(context, args);
        docbaseApi(context).wflowHalt(workflow.getObjectId(), number(args.nextToken(), -1, "activity number"));
        context.fetch(workflow.getObjectId());
        return true;
    }
}
