/*
 * Sets content attributes on one content page for the setcontentattrs command. After the format
 * and page, the rest of the command is read as name/value pairs, which go to the sysobject in two
 * parallel lists.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfList;

/**
 * {@code setcontentattrs,<session>,<object>,<format>,<page>,<name>,<value>[,<name>,<value>...]}: sets
 * content attributes of a stored content page. Content changes are stored by save (or checkin).
 */
public class SetContentAttrsHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String format = orNull(args.nextToken());
        int page = page(args.nextToken());
        IDfList names = new DfList();
        IDfList values = new DfList();
        // Pairs are read until an empty name token. For example, a,1,b,2 gives names [a,b] and
        // values [1,2], and a trailing name with no value gets whatever nextToken returns.
        for (String name = args.nextToken(); name.length() > 0; name = args.nextToken())
        {
            names.appendString(name);
            values.appendString(args.nextToken());
        }
        // At least one pair is required.
        if (names.getCount() == 0)
            throw new DfException("DM_API_E_MISSINGARG", new Object[] { "content attribute" });
        object.setContentAttrs(format, page, names, values);
        return true;
    }
}
