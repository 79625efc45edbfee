package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code appendfile,<session>,<object>,<file>[,<format>]}: adds a content page after the last. Content
 * changes are stored by save (or checkin).
 */
public class AppendFileHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String file = required(args.nextToken(), "file");
        object.appendFile(file, orNull(args.nextToken()));
        return true;
    }
}
