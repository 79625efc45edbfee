package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code fetch,<session>,<object>}: reads the object into the session's cache unless it is there
 * already (a cached copy keeps its changes).
 */
public class FetchHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        object(session(apiContext, args), args);
        return true;
    }
}
