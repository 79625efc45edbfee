/*
 * Exec handler that reads the session, a cached DfActivity and a required condition, then passes
 * the tokenizer to strings for the output ports and adds the route case.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfActivity;
import com.seldevia.fc.common.DfException;

/**
 * {@code addroutecase,<session>,<activity>,<condition>,<output port>[,<output port>...]}.
 */
public class AddRouteCaseHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfActivity activity = object(context, args, DfActivity.class);
        String condition = required(args.nextToken(), "condition");
        activity.addRouteCase(condition, strings(args, "port"));
        return true;
    }
}
