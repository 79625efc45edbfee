package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code insertfile,<session>,<object>,<file>[,<format>[,<page>]]}: inserts a content page (default 0) from
 * the file; later pages move up. Content changes are stored by save (or checkin).
 */
public class InsertFileHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String file = required(args.nextToken(), "file");
        String format = orNull(args.nextToken());
        object.insertFile(file, format, page(args.nextToken()));
        return true;
    }
}
