package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code print,<session>,<object>[,<printer>[,<format>[,<page>]]]}: sends a content page to a printer of
 * the server; returns the print job.
 */
public class PrintHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String printer = orNull(args.nextToken());
        String format = orNull(args.nextToken());
        return object.print(printer, format, page(args.nextToken()));
    }
}
