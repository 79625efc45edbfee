package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code next,<session>,<collection>}: moves to the next row; false after the last.
 */
public class NextHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        return context.nextRow(args.nextToken());
    }
}
