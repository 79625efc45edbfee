package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfCollection;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.HashMap;
import java.util.Map;

/**
 * {@code shutdown,<session>}: stops the session's repository server (superuser): it ends its
 * sessions, takes no new ones and leaves the docbroker's server maps. The session ends too.
 */
public class ShutdownHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        Map<String, Object> arguments = new HashMap<String, Object>();

        new DfCollection(docbaseApi(context).apply(DfId.DF_NULLID, "SHUTDOWN", arguments)).close();
        apiContext.removeSession(context);
        context.reset();
        context.getSession().disconnect();
        return true;
    }
}
