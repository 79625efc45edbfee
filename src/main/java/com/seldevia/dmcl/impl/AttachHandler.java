package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * {@code attach,<session>,<object>,<policy>[,<state>]}: attaches the installed lifecycle, at the state (name or
 * number; default the first).
 */
public class AttachHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSysObject object = sysObject(context, args);
        IDfId policy = id(context, args, "policy");
        object.attachPolicy(policy, orNull(args.nextToken()));
        return true;
    }
}
