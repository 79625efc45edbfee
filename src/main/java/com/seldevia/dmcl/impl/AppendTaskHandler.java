package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;

/**
 * {@code appendtask,<session>,<workflow>,<instructions>}: appends a task's instructions to the cached
 * workflow (saved by save); the new task's index.
 */
public class AppendTaskHandler extends WorkflowHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfWorkflow workflow = workflow(context, args);
        int index = workflow.getInstructionsCount();
        workflow.setInstructions(index, args.getRemainingCommand());
        return String.valueOf(index);
    }
}
