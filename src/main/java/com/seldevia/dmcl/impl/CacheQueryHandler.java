package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.common.DfException;

/**
 * {@code cachequery,<session>,<dql>}: as readquery, but the rows are kept on the client for the
 * repository and the statement: the same statement later gets them again without asking the
 * server, until a flush of the query cache.
 */
public class CacheQueryHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String dql = args.getRemainingCommand();
        IDfSession session = context.getSession();
        DocbaseApi.QueryResult rows = apiContext.getCachedQuery(session.getDocbaseName(), dql);
        if (rows == null)
        {
            rows = docbaseApi(context).query(dql);
            apiContext.cacheQuery(session.getDocbaseName(), dql, rows);
        }
        return context.addCollection(new DfCollection(rows), false);
    }
}
