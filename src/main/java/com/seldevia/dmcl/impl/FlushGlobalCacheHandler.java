package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.impl.Docbase;
import com.seldevia.fc.common.DfException;

/**
 * {@code flushglobalcache,<session>}: empties the caches all sessions share: the type information
 * of every repository the API has a session with, and every cachequery result.
 */
public class FlushGlobalCacheHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args);
        for (DocbaseSessionContext context : apiContext.getSessionContexts())
            Docbase.flush(context.getSession().getDocbaseName());
        apiContext.flushQueryCache(null);
        return true;
    }
}
