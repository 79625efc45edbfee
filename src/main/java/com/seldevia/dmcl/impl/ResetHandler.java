package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code reset,<session>}: forgets the session context's messages, last object and cached objects,
 * and closes its collections.
 */
public class ResetHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args).reset();
        return true;
    }
}
