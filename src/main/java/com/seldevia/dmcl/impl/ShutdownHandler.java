package com.seldevia.dmcl.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;

import java.util.Collections;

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
        docbaseApi(context).apply(DfId.DF_NULLID, "SHUTDOWN", Collections.emptyMap());
        endSession(apiContext, context);
        return true;
    }
}
