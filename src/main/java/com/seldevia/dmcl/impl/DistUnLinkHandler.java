/*
 * Resolves the session, then the sysobject, then reads the folder argument and asks the object to
 * undo dist_link for that folder.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code dist_unlink,<session>,<object>,<folder>}: undoes dist_link.
 */
public class DistUnLinkHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        // Arguments are consumed in order: session, object, folder.
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        object.distUnlink(required(args.nextToken(), "folder"));
        return true;
    }
}
