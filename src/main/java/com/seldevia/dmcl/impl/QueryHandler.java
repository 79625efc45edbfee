package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;

/**
 * {@code query,<session>,<dql>}: runs the DQL statement (which may hold commas) and returns the id
 * of its collection ("q0", ...); next moves to its rows.
 */
public class QueryHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String id = Queries.run(context, args.getRemainingCommand(), IDfQuery.DF_QUERY, false);
        return id;
    }
}
