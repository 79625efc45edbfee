package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;

/**
 * {@code execquery,<session>,<read flag T/F>,<dql>}: runs the statement; its collection is read by
 * getquerycoll (and getlastcoll).
 */
public class ExecQueryHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        int type = toBoolean(args.nextToken(), "read flag") ? IDfQuery.DF_READ_QUERY : IDfQuery.DF_QUERY;
        Queries.run(context, args.getRemainingCommand(), type, true);
        return true;
    }
}
