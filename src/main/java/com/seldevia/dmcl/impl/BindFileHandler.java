package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code bindfile,<session>,<object>,<page>,<source object>[,<source page>]}: sets a content page to a page of
 * another object. Content changes are stored by save (or checkin).
 */
public class BindFileHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        int page = page(required(args.nextToken(), "page"));
        IDfId source = id(context, args, "source object");
        object.bindFile(page, source, page(args.nextToken()));
        return true;
    }
}
