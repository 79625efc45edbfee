package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfCollection;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.HashMap;
import java.util.Map;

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
        Map<String, Object> arguments = new HashMap<String, Object>();

        new DfCollection(docbaseApi(context).apply(DfId.DF_NULLID, "RESTART", arguments)).close();
        apiContext.removeSession(context);
        context.reset();
        context.getSession().disconnect();
        return true;
    }
}
