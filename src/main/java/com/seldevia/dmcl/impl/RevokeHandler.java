package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfACL;
import com.seldevia.fc.common.DfException;

/**
 * {@code revoke,<session>,<acl>,<accessor>[,<extended permit>,...]}: takes the extended permits
 * from the accessor, or without any the accessor's whole entry, in the cached ACL (saved by save).
 */
public class RevokeHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        IDfACL acl = object(session(apiContext, args), args, IDfACL.class);
        acl.revoke(required(args.nextToken(), "accessor"), args.getRemainingCommand());
        return true;
    }
}
