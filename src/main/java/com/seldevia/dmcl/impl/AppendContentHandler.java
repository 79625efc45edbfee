package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code appendcontent,<session>,<object>[,<format>]} with the content as the value: adds a content page
 * after the last. Content changes are stored by save (or checkin).
 */
public class AppendContentHandler extends SysObjectHandler
{
    @Override
    public boolean set(ApiContext apiContext, String method, CommandTokenizer args, String value) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        object.appendContent(bytes(value), orNull(args.nextToken()));
        return true;
    }
}
