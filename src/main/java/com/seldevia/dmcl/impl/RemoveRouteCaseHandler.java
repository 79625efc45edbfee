/*
 * Removes a route case, given by its condition text, from an activity for the removeroutecase
 * command. The activity token comes before the condition.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfActivity;
import com.seldevia.fc.common.DfException;

/**
 * {@code removeroutecase,<session>,<activity>,<condition>}.
 */
public class RemoveRouteCaseHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfActivity activity = object(context, args, DfActivity.class);
        // The condition must be present and is matched as the given string.
        activity.removeRouteCase(required(args.nextToken(), "condition"));
        return true;
    }
}
