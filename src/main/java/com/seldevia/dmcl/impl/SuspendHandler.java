package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code suspend,<session>,<object>[,<state>]}: suspends the object's lifecycle, at the state (default: the
 * current one).
 */
public class SuspendHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        object.suspend(orNull(args.nextToken()));
        return true;
    }
}
