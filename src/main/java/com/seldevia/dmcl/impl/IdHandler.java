package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code id,<session>,<type> [where <condition>]}: the id of the first object the qualification
 * selects (the DQL text may hold commas).
 */
public class IdHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        return Qualification.find(context, args.getRemainingCommand()).getId();
    }
}
