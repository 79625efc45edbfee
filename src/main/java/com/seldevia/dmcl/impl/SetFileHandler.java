package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code setfile,<session>,<object>,<file>[,<format>[,<page>]]}: sets a content page (default 0) from the
 * file, in the format (default: the object's content type). Content changes are stored by save (or
 * checkin).
 */
public class SetFileHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String file = required(args.nextToken(), "file");
        String format = orNull(args.nextToken());
        object.setFile(file, format, page(args.nextToken()));
        return true;
    }
}
