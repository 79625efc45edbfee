package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code setcontent,<session>,<object>[,<format>[,<page>]]} with the content as the value (text in the
 * host's code page): sets a content page (default 0). Content changes are stored by save (or checkin).
 */
public class SetContentHandler extends SysObjectHandler
{
    @Override
    public boolean set(ApiContext apiContext, String method, CommandTokenizer args, String value) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String format = orNull(args.nextToken());
        object.setContent(bytes(value), format, page(args.nextToken()));
        return true;
    }
}
