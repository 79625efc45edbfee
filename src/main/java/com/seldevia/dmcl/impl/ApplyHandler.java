package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code apply,<session>,<object id or NULL>,<method>[,<argument>,<type>,<value>]...}: runs the
 * server method on the object (or on none) with the arguments (type S string, I integer, B
 * boolean, D double); returns the id of the collection of its result.
 */
public class ApplyHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        String objectId = args.nextToken();
        String serverMethod = required(args.nextToken(), "method");
        return context.addCollection(Queries.apply(context, objectId, serverMethod, args), false);
    }
}
