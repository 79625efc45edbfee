package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPolicy;
import com.seldevia.fc.common.DfException;

/**
 * {@code removestate,<session>,<policy>,<state>}: removes a state of the cached lifecycle; stored by save.
 */
public class RemoveStateHandler extends SysObjectHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPolicy policy = policy(context, args);
        policy.removeState(state(policy, args.nextToken()));
        return true;
    }
}
