package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.common.DfException;

/**
 * {@code initcrypto,<session>,<key file>}: makes the key in the file (created when missing) the
 * client's key for encrypttext and decrypttext.
 */
public class InitCryptoHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args);
        DfClient.getLocalClient().initCrypto(required(args.nextToken(), "key file"));
        return true;
    }
}
