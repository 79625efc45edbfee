package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code purgelocal,<session>}: drops every object the session cached, with its changes not saved.
 */
public class PurgeLocalHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args).purgeObjects();
        return true;
    }
}
