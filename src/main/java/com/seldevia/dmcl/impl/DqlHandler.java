package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;

/**
 * {@code dql,<session>,<dql>}: runs the statement as a command (DF_EXEC_QUERY); its collection is
 * read by getquerycoll (and getlastcoll).
 */
public class DqlHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        Queries.run(context, args.getRemainingCommand(), IDfQuery.DF_EXEC_QUERY, true);
        return true;
    }
}
