package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code getfile,<session>,<object>[,<file>[,<format>[,<page>]]]}: writes a content page (format omitted:
 * the primary one; page 0) to the file (omitted: a new file in the data directory); returns its path.
 */
public class GetFileHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String file = orNull(args.nextToken());
        String format = orNull(args.nextToken());
        return object.getFile(file, format, page(args.nextToken()));
    }
}
