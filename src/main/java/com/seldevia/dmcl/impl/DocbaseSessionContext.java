package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfSession;

/**
 * The context of one repository session, by the session's id (the id DfClient.findSession and
 * adoptDMCLSession know).
 */
public class DocbaseSessionContext extends AApiSessionContext
{
    DocbaseSessionContext(ApiContext apiContext, String sessionId, IDfSession session)
    {
        super(apiContext, sessionId);
        m_session = session;
    }

    public IDfSession getSession()
    {
        return m_session;
    }

    private final IDfSession m_session;
}
