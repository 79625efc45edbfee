/*
 * Exec handler that reads the session, a cached DfActivity, then the port name and its type, both
 * required, and adds the port to the activity; it returns true.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfActivity;
import com.seldevia.fc.common.DfException;

/**
 * {@code addport,<session>,<activity>,<port>,<INPUT|OUTPUT|REVERT>}.
 */
public class AddPortHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfActivity activity = object(context, args, DfActivity.class);
        String port = required(args.nextToken(), "port");
        // The type text is passed on unchanged.
        activity.addPort(port, required(args.nextToken(), "port type"));
        return true;
    }
}
