package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code setlast,<session>,<object id>}: makes the id the session's last object ("l").
 */
public class SetLastHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        context.setLastObjectId(context.toObjectId(args.nextToken()));
        return true;
    }
}
