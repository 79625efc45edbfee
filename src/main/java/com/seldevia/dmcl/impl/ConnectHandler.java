package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLoginInfo;

/**
 * {@code connect,<repository>,<user>,<password>[,<domain>]}: opens a session (through the local
 * client, so DfClient.findSession and adoptDMCLSession know its id) and returns its id; it becomes
 * the current session "c".
 */
public class ConnectHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        String docbase = required(args.nextToken(), "repository");
        DfLoginInfo login = loginInfo(args, false);
        IDfSession session = DfClient.getLocalClient().newSession(docbase, login);
        return apiContext.addSession(session, true).getToken();
    }
}
