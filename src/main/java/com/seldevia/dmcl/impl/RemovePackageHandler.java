/*
 * Removes a package from a workflow for the removepackage command. The activity, port and package
 * name follow the workflow token in that order, and each one is required.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;

/**
 * {@code removepackage,<session>,<workflow>,<activity>,<port>,<package>}.
 */
public class RemovePackageHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfWorkflow workflow = workflow(context, args);
        String activity = required(args.nextToken(), "activity");
        String port = required(args.nextToken(), "port");
        // The package name is checked only after activity and port, so a command missing all three
        // fails on the activity.
        workflow.removePackage(activity, port, required(args.nextToken(), "package"));
        return true;
    }
}
