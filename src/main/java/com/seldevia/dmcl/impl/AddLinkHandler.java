/*
 * Exec handler that reads the session, a process that must be a DfProcess, then five required
 * names in order, and adds the link to the cached process; errors arrive as DfException.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfProcess;
import com.seldevia.fc.common.DfException;

/**
 * {@code addlink,<session>,<process>,<link>,<source activity>,<source port>,<destination
 * activity>,<destination port>}.
 */
public class AddLinkHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfProcess process = object(context, args, DfProcess.class);
        String link = required(args.nextToken(), "link");
        String source = required(args.nextToken(), "source activity");
        String sourcePort = required(args.nextToken(), "source port");
        String destination = required(args.nextToken(), "destination activity");
        // Each of the five names fails with DM_API_E_MISSINGARG when empty, and the first empty
        // one, read left to right, is the one reported.
        process.addLink(link, source, sourcePort, destination, required(args.nextToken(), "destination port"));
        return true;
    }
}
