package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code lock,<session>,<sysobject>}: locks the stored object for the session's user
 * (r_lock_owner), as checkout does, without a new version to follow.
 */
public class LockHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        object(session(apiContext, args), args, IDfSysObject.class).checkout();
        return true;
    }
}
