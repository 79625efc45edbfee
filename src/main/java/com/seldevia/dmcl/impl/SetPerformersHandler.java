/*
 * Replaces the performers of one workflow activity for the setperformers command. After the
 * workflow and the activity name, every remaining token is taken as a user or group.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;

/**
 * {@code setperformers,<session>,<workflow>,<activity>,<user or group>[,...]}: replaces the
 * activity's performers.
 */
public class SetPerformersHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfWorkflow workflow = workflow(context, args);
        String activity = required(args.nextToken(), "activity");
        // strings reads the remaining tokens as the performer list, so this must be the last read.
        workflow.setPerformers(activity, strings(args, "performer"));
        return true;
    }
}
