package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code dist_link,<session>,<object>,<folder>}: links the object to a folder (id or path), of this or
 * another repository (which gets a reference object to it).
 */
public class DistLinkHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        object.distLink(required(args.nextToken(), "folder"));
        return true;
    }
}
