/*
 * Removes a named activity from a cached process for the removeactivity command. Tokens are read
 * in order: session, process, then activity name.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfProcess;
import com.seldevia.fc.common.DfException;

/**
 * {@code removeactivity,<session>,<process>,<name>}: also removes its links.
 */
public class RemoveActivityHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfProcess process = object(context, args, DfProcess.class);
        // A missing or empty name fails in required before the process is touched.
        process.removeActivity(required(args.nextToken(), "activity"));
        return true;
    }
}
