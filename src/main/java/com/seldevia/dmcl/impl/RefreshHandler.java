package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code refresh,<session>,<object>}: reads the object from the repository again into the cache,
 * whether it is cached or not.
 */
public class RefreshHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        context.fetch(context.toObjectId(args.nextToken()));
        return true;
    }
}
