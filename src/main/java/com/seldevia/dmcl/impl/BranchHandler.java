package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.List;

/**
 * {@code branch,<session>,<object>[,<version label>]}: stores the object's changes as a new version on
 * a branch of it (version number n.n.b.0); returns its id, which becomes the last object.
 */
public class BranchHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        List<IDfId> versions = otherVersions(context, object);
        return newVersion(context, versions, object.branch(orNull(args.nextToken())));
    }
}
