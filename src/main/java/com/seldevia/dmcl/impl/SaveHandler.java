package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code save,<session>,<object>}: stores the cached object (new or changed).
 */
public class SaveHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        object(session(apiContext, args), args).save();
        return true;
    }
}
