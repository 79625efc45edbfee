package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code setpath,<session>,<object>,<file>[,<format>[,<page>]]}: sets a content page (default 0) from a
 * file the server reads. Content changes are stored by save (or checkin).
 */
public class SetPathHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String file = required(args.nextToken(), "file");
        String format = orNull(args.nextToken());
        object.setPath(file, format, page(args.nextToken()));
        return true;
    }
}
