package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;

/**
 * The API-level context (token "apisession", and "c" while no repository session is connected):
 * it takes the messages of connect, authenticate and the other methods not tied to a repository
 * session, and holds no repository session itself.
 */
public class ApiSessionContext extends AApiSessionContext
{
    ApiSessionContext(ApiContext apiContext)
    {
        super(apiContext, ApiContext.API_SESSION);
    }

    public IDfSession getSession() throws DfException
    {
        throw new DfException("DM_API_E_NOSESSION", new Object[] { getToken() });
    }
}
