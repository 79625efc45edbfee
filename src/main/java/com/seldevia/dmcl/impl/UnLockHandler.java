package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;

/**
 * {@code unlock,<session>,<sysobject>}: takes back the user's lock on the object (as cancelling a
 * checkout).
 */
public class UnLockHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        object(session(apiContext, args), args, IDfSysObject.class).cancelCheckout();
        return true;
    }
}
