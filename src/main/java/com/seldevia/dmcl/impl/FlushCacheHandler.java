package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.impl.Docbase;
import com.seldevia.fc.common.DfException;

/**
 * {@code flushcache,<session>,<cache>}: empties one client cache: "object" (the session's cached
 * objects), "type" (its repository's type information) or "query" (the repository's cachequery
 * results).
 */
public class FlushCacheHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String cache = args.nextToken().toLowerCase();
        if (cache.equals("object"))
            context.purgeObjects();
        else if (cache.equals("type"))
            Docbase.flush(context.getSession().getDocbaseName());
        else if (cache.equals("query"))
            apiContext.flushQueryCache(context.getSession().getDocbaseName());
        else
            throw new DfException("DM_API_E_BADARG", new Object[] { "cache", cache });
        return true;
    }
}
