package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPolicy;
import com.seldevia.fc.common.DfException;

/**
 * {@code movestate,<session>,<policy>,<state>,<to state>} (names or numbers): moves a state of the cached
 * lifecycle; stored by save.
 */
public class MoveStateHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPolicy policy = policy(context, args);
        int from = state(policy, args.nextToken());
        policy.moveState(from, state(policy, args.nextToken()));
        return true;
    }
}
