package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code assemble,<session>,<object>[,<virtual document>[,<late binding label>]]}: records the nodes of the
 * virtual document (default: the object itself) as the object's assembly.
 */
public class AssembleHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        String document = args.nextToken();
        object.assemble(document.length() == 0 ? object.getObjectId() : context.toObjectId(document), orNull(args.nextToken()));
        return true;
    }
}
