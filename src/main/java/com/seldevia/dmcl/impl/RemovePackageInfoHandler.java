/*
 * Removes package information from an activity's port for the removepackageinfo command. The
 * activity object comes first, then the port and the package name, and both of those are required.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfActivity;
import com.seldevia.fc.common.DfException;

/**
 * {@code removepackageinfo,<session>,<activity>,<port>,<package>}.
 */
public class RemovePackageInfoHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        DfActivity activity = object(context, args, DfActivity.class);
        String port = required(args.nextToken(), "port");
        // The port is read first because the package name is the last token.
        activity.removePackageInfo(port, required(args.nextToken(), "package"));
        return true;
    }
}
