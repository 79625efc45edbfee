/*
 * Reads the session, object, format and page tokens in that order and passes them to the system
 * object's archive call.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code archive,<session>,<object>[,<format>[,<page>]]}: takes a content page offline; returns its content id.
 */
public class ArchiveHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String format = orNull(args.nextToken());
        // The returned id object is turned into its string form for the caller.
        return object.archive(format, page(args.nextToken())).getId();
    }
}
