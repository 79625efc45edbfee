/*
 * Removes a named port from an activity for the removeport command. Tokens are read in order:
 * session, activity, then port name.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfActivity;
import com.seldevia.fc.common.DfException;

/**
 * {@code removeport,<session>,<activity>,<port>}: also removes the packages on it.
 */
public class RemovePortHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfActivity activity = object(context, args, DfActivity.class);
        // The removal goes to the cached activity object returned by object.
        activity.removePort(required(args.nextToken(), "port"));
        return true;
    }
}
