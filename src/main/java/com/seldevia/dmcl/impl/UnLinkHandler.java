package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code unlink,<session>,<object>,<folder>}: takes the folder (id or path) out of the cached object's
 * folders; stored by save.
 */
public class UnLinkHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        object.unlink(required(args.nextToken(), "folder"));
        return true;
    }
}
