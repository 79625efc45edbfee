package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code begintran,<session>}: opens a transaction; abort undoes what the session stored since.
 */
public class BeginTranHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args).getSession().beginTrans();
        return true;
    }
}
