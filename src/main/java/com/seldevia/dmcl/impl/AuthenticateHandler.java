/*
 * Reads the repository name and login details from the command, then asks the local client to
 * check them; success is reported as true.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLoginInfo;

/**
 * {@code authenticate,<repository>,<user>,<password>[,<domain>]}: checks the login against the
 * repository without keeping a session.
 */
public class AuthenticateHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        String docbase = required(args.nextToken(), "repository");
        // No session token is read first, so this method runs without a connected session.
        DfLoginInfo login = loginInfo(args, false);
        DfClient.getLocalClient().authenticate(docbase, login);
        return true;
    }
}
