package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code getquerycoll,<session>}: the id of the collection the last execquery, dql, execsql or
 * execute opened, while it is open.
 */
public class GetQueryCollHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String id = context.getQueryCollectionId();
        if (id == null)
            throw new DfException("DM_API_E_NOCOLL", new Object[] { context.getToken() });
        return id;
    }
}
