/*
 * Looks up the session from the command and asks it to close the collection named by the next
 * token.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code close,<session>,<collection>}: closes the collection.
 */
public class CloseHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        context.closeCollection(args.nextToken());
        return true;
    }
}
