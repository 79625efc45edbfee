package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code execute,<session>,<method>[,<argument>,<type>,<value>]...}: runs the server method on no
 * object, as apply does; its result is read by getquerycoll.
 */
public class ExecuteHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String serverMethod = required(args.nextToken(), "method");
        context.addCollection(Queries.apply(context, "", serverMethod, args), true);
        return true;
    }
}
