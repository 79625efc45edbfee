package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPolicy;
import com.seldevia.fc.common.DfException;

/**
 * {@code appendstate,<session>,<policy>,<state name>}: adds a state after the last; returns its number.
 * Stored by save.
 */
public class AppendStateHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPolicy policy = policy(context, args);
        return String.valueOf(policy.appendState(required(args.nextToken(), "state name")));
    }
}
