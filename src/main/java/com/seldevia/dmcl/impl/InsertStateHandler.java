package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPolicy;
import com.seldevia.fc.common.DfException;

/**
 * {@code insertstate,<session>,<policy>,<state>,<state name>}: adds a state at the number (or before the
 * named state); returns its number. Stored by save.
 */
public class InsertStateHandler extends SysObjectHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPolicy policy = policy(context, args);
        String at = required(args.nextToken(), "state");
        int state = at.equals(String.valueOf(policy.getStateCount())) ? policy.getStateCount() : state(policy, at);
        policy.insertState(state, required(args.nextToken(), "state name"));
        return String.valueOf(state);
    }
}
