/*
 * Runs a read-only DQL statement for the readquery command and returns the id that Queries.run
 * gives for its result.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.common.DfException;

/**
 * {@code readquery,<session>,<dql>}: as query, for a statement that only reads.
 */
public class ReadQueryHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        // The rest of the command, commas included, is taken as the statement, so it must come
        // last after the session token.
        String id = Queries.run(context, args.getRemainingCommand(), IDfQuery.DF_READ_QUERY, false);
        return id;
    }
}
