package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code removecontent,<session>,<object>[,<page>]}: removes a content page (default 0); later pages move
 * down. Content changes are stored by save (or checkin).
 */
public class RemoveContentHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        object.removeContent(page(args.nextToken()));
        return true;
    }
}
