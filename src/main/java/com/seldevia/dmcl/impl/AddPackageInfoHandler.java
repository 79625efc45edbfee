/*
 * Exec handler that reads the session, an activity object, then the port, package and package
 * type, all required, and records the package info on the cached activity.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfActivity;
import com.seldevia.fc.common.DfException;

/**
 * {@code addpackageinfo,<session>,<activity>,<port>,<package>,<package type>}.
 */
public class AddPackageInfoHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        // A non-activity object fails with DM_API_E_BADOBJTYPE.
        DfActivity activity = object(context, args, DfActivity.class);
        String port = required(args.nextToken(), "port");
        String packageName = required(args.nextToken(), "package");
        activity.addPackageInfo(port, packageName, required(args.nextToken(), "package type"));
        return true;
    }
}
