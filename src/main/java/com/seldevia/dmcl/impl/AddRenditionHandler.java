package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code addrendition,<session>,<object>,<file>,<format>[,<page>]}: adds the file as a rendition of a
 * content page in the format. Content changes are stored by save (or checkin).
 */
public class AddRenditionHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String file = required(args.nextToken(), "file");
        String format = required(args.nextToken(), "format");
        object.addRendition(file, format, page(args.nextToken()));
        return true;
    }
}
