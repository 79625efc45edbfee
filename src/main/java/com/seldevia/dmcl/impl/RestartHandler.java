package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.Collections;

/**
 * {@code restart,<session>}: restarts the session's repository server (superuser): every session
 * on it ends, this one too.
 */
public class RestartHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        docbaseApi(context).apply(DfId.DF_NULLID, "RESTART", Collections.emptyMap());
        endSession(apiContext, context);
        return true;
    }
}
