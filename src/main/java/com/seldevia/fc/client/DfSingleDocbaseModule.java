package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A module that works on one repository, with the sessions of a session manager.
 */
public abstract class DfSingleDocbaseModule
{
    protected DfSingleDocbaseModule()
    {
    }

    /** Gives the module its session manager and repository; call before using it. */
    public void init(IDfSessionManager sessionManager, String docbaseName)
    {
        m_sessionManager = sessionManager;
        m_docbaseName = docbaseName;
    }

    /** A session of the module's repository, to be given back by releaseSession. */
    protected IDfSession getSession() throws DfException
    {
        return m_sessionManager.getSession(m_docbaseName);
    }

    protected void releaseSession(IDfSession session)
    {
        m_sessionManager.release(session);
    }

    private IDfSessionManager m_sessionManager;
    private String m_docbaseName;
}
