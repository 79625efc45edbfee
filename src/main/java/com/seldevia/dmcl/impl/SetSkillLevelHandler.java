/*
 * Handles setskilllevel: after the session and workflow tokens, reads the package name and then
 * the level, and sets that package's skill level on the workflow.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfWorkflow;
import com.seldevia.fc.common.DfException;

/**
 * {@code setskilllevel,<session>,<workflow>,<package>,<skill level>}.
 */
public class SetSkillLevelHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfWorkflow workflow = workflow(context, args);
        String packageName = required(args.nextToken(), "package");
        // The level token goes through required before toInt, and both run before the workflow is
        // changed.
        workflow.setPackageSkillLevel(packageName, toInt(required(args.nextToken(), "skill level"), "skill level"));
        return true;
    }
}
