package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.common.DfException;

/**
 * {@code decrypttext,<session>,<text>[,<passphrase>]}: the plain text of what encrypttext gave
 * with the same passphrase (or key).
 */
public class DecryptTextHandler extends AbstractMethodHandler
{
    @Override
    public String get(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        session(apiContext, args);
        String text = args.nextToken();
        return DfClient.getLocalClient().decryptText(text, args.nextToken());
    }
}
