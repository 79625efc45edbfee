/*
 * Resolves the session from the command and commits its transaction through the underlying
 * repository session; returns true when no exception is thrown.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code commit,<session>}: commits the open transaction.
 */
public class CommitHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args).getSession().commitTrans();
        return true;
    }
}
