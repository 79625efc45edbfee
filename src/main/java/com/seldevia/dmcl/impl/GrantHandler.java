package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfACL;
import com.seldevia.fc.common.DfException;

import java.util.Arrays;
import java.util.List;

/**
 * {@code grant,<session>,<acl>,<accessor>,<permit>[,<extended permit>,...]}: gives the accessor
 * the basic permit (1 to 7 or none, browse, read, relate, version, write, delete; empty keeps it)
 * and the extended permits in the cached ACL (saved by save).
 */
public class GrantHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        IDfACL acl = object(session(apiContext, args), args, IDfACL.class);
        String accessor = required(args.nextToken(), "accessor");
        String permit = args.nextToken().trim();
        acl.grant(accessor, permit.length() == 0 ? 0 : toPermit(permit), args.getRemainingCommand());
        return true;
    }

    private static int toPermit(String permit) throws DfException
    {
        int named = PERMITS.indexOf(permit.toLowerCase());
        return named >= 0 ? IDfACL.DF_PERMIT_NONE + named : toInt(permit, "permit");
    }

    private static final List<String> PERMITS = Arrays.asList("none", "browse", "read", "relate", "version", "write", "delete");
}
