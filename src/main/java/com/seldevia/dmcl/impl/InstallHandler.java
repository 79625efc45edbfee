package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code install,<session>,<policy>}: installs the lifecycle (after saving it), so objects can be attached.
 */
public class InstallHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        policy(context, args).install();
        return true;
    }
}
