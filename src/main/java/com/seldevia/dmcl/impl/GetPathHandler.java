package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code getpath,<session>,<object>[,<format>[,<page>]]}: the path of a server store file holding a content
 * page.
 */
public class GetPathHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String format = orNull(args.nextToken());
        return object.getPath(format, page(args.nextToken()));
    }
}
