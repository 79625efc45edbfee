package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code insertcontent,<session>,<object>[,<format>[,<page>]]} with the content as the value (text in the
 * host's code page): inserts a content page (default 0); later pages move up. Content changes are stored by
 * save (or checkin).
 */
public class InsertContentHandler extends SysObjectHandler
{
    @Override
    public boolean set(ApiContext apiContext, String method, CommandTokenizer args, String value) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String format = orNull(args.nextToken());
        object.insertContent(bytes(value), format, page(args.nextToken()));
        return true;
    }
}
