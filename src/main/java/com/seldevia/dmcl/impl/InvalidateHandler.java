package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code invalidate,<session>,<object>}: drops the object from the session's cache, with its
 * changes not saved; the next use reads it again.
 */
public class InvalidateHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        context.invalidate(context.toObjectId(args.nextToken()));
        return true;
    }
}
