package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code getcontent,<session>,<object>[,<format>[,<page>]]}: a content page as text in the host's code
 * page (DFC_CONT_CANT_CONVERT_TO_STRING when it is none).
 */
public class GetContentHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String format = orNull(args.nextToken());
        return text(object.getContent(format, page(args.nextToken())));
    }
}
