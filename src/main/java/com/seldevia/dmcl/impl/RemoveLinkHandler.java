/*
 * Removes a named link from a cached process for the removelink command. Tokens are read in order:
 * session, process, then link name.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfProcess;
import com.seldevia.fc.common.DfException;

/**
 * {@code removelink,<session>,<process>,<link>}.
 */
public class RemoveLinkHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfProcess process = object(context, args, DfProcess.class);
        // A missing name fails in required before the process is touched.
        process.removeLink(required(args.nextToken(), "link"));
        return true;
    }
}
