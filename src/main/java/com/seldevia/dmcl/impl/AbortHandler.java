package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code abort,<session>}: undoes the open transaction; the cached objects, which may hold what it
 * undid, are dropped.
 */
public class AbortHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        context.getSession().abortTrans();
        context.purgeObjects();
        return true;
    }
}
