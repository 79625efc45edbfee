/*
 * Handles setsupervisor: resolves the session, then the workflow from the next token, then
 * replaces the workflow's supervisor with the named user.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;

/**
 * {@code setsupervisor,<session>,<workflow>,<user>}: the workflow's new supervisor.
 */
public class SetSupervisorHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfWorkflow workflow = workflow(context, args);
        // The user token is checked by required before updateSupervisorName is called.
        workflow.updateSupervisorName(required(args.nextToken(), "supervisor"));
        return true;
    }
}
