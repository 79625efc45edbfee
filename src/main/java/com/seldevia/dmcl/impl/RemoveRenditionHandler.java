package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code removerendition,<session>,<object>,<format>[,<page>]}: removes the rendition of a content page.
 * Content changes are stored by save (or checkin).
 */
public class RemoveRenditionHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String format = required(args.nextToken(), "format");
        object.removeRendition(format, page(args.nextToken()));
        return true;
    }
}
