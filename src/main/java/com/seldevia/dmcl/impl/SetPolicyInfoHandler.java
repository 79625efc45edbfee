package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfPolicy;
import com.seldevia.fc.common.DfException;

/**
 * {@code setpolicyinfo,<session>,<policy>,<state>,<attribute>} with the value: sets a state attribute
 * (state_name, state_description, ...) of the state of the cached lifecycle; stored by save.
 */
public class SetPolicyInfoHandler extends SysObjectHandler
{
    @Override
    public boolean set(ApiContext apiContext, String method, CommandTokenizer args, String value) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfPolicy policy = policy(context, args);
        int state = state(policy, args.nextToken());
        policy.setPolicyInfo(state, required(args.nextToken(), "attribute"), value);
        return true;
    }
}
