package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.common.DfException;

/**
 * {@code encrypttext,<session>,<text>[,<passphrase>]}: the text encrypted under the passphrase, or
 * under the client's key (initcrypto) without one.
 */
public class EncryptTextHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args);
        String text = args.nextToken();
        return DfClient.getLocalClient().encryptText(text, args.nextToken());
    }
}
