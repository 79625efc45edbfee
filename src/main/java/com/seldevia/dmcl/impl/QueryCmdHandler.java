/*
 * Runs the rest of the command, commas included, as a DF_EXECREAD_QUERY statement and returns the
 * id under which the session context registers its collection, marked as not coming from
 * execquery.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;

/**
 * {@code querycmd,<session>,<dql>}: as query, run as a command (DF_EXECREAD_QUERY).
 */
public class QueryCmdHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String id = Queries.run(context, args.getRemainingCommand(), IDfQuery.DF_EXECREAD_QUERY, false);
        return id;
    }
}
