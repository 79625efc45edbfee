package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code disconnect,<session>}: ends the session and forgets its context (cached objects,
 * collections).
 */
public class DisconnectHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        endSession(apiContext, session(apiContext, args));
        return true;
    }
}
