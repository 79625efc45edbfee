package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;

/**
 * {@code verifyesignature,<session>,<object>}: true when the object's electronic signatures are
 * intact and it is unchanged since signed (else an error says why).
 */
public class VerifyEsignatureHandler extends WorkflowHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        docbaseApi(context).verifyESignature(id(context, args, "object"));
        return true;
    }
}
