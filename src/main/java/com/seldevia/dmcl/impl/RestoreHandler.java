package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code restore,<session>,<object>[,<format>[,<page>]]}: brings an archived content page back online;
 * returns its content id.
 */
public class RestoreHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String format = orNull(args.nextToken());
        return object.restore(format, page(args.nextToken())).getId();
    }
}
