package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.Docbase;
import com.seldevia.fc.common.DfException;

/**
 * {@code flush,<session>}: empties every client cache the session reads from: its cached objects,
 * its repository's type information and the repository's cachequery results.
 */
public class FlushHandler extends AbstractMethodHandler
{
    @Override
    public boolean exec(ApiContext apiContext, String method, CommandTokenizer args) throws DfException
    {
        AApiSessionContext context = session(apiContext, args);
        IDfSession session = context.getSession();
        context.purgeObjects();
        Docbase.flush(session.getDocbaseName());
        apiContext.flushQueryCache(session.getDocbaseName());
        return true;
    }
}
