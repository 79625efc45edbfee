package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.common.DfException;

/**
 * {@code encryptpass,<session>,<password>}: the encoded password that connect accepts in place of
 * it.
 */
public class EncryptPassHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args);
        return DfClient.getLocalClient().encryptPassword(args.nextToken());
    }
}
