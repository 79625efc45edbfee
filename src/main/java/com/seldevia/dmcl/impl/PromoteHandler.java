package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code promote,<session>,<object>[,<state>]}: moves the object to the state (default: the next one) of
 * its lifecycle.
 */
public class PromoteHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        object.promote(orNull(args.nextToken()));
        return true;
    }
}
