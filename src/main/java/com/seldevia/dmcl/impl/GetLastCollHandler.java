package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code getlastcoll,<session>}: the id of the collection the session opened last, while it is
 * open.
 */
public class GetLastCollHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String id = context.getLastCollectionId();
        if (id == null)
            throw new DfException("DM_API_E_NOCOLL", new Object[] { context.getToken() });
        return id;
    }
}
