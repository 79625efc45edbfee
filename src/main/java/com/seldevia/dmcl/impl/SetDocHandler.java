package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code setdoc,<session>,<object>[,<is virtual document>]}: marks the cached object as a virtual document
 * (default T) or not; stored by save.
 */
public class SetDocHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        object.setIsVirtualDocument(flag(args.nextToken(), true, "virtual document"));
        return true;
    }
}
