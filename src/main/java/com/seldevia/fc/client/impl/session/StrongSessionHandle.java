package com.seldevia.fc.client.impl.session;

import com.seldevia.fc.common.DfRuntimeException;

/**
 * A handle that owns its session: the session stays open until every owning handle is
 * disconnected (and no call is running on it); then it goes back to its session manager.
 */
final class StrongSessionHandle extends SessionHandle
{
    StrongSessionHandle(Session session)
    {
        m_session = session;
        session.incrementReferenceCount();
    }

    @Override
    protected ISession referenceSession()
    {
        ISession session = referenceExistingSession();
        if (session == null)
            throw new DfRuntimeException("DFC_SESSION_HANDLE_DISCONNECTED", new Object[] { m_session.getSessionId() });
        return session;
    }

    @Override
    protected synchronized ISession referenceExistingSession()
    {
        return m_disconnected ? null : m_session.referenceIfOpen();
    }

    @Override
    public void disconnect()
    {
        synchronized (this)
        {
            if (m_disconnected)
                return;
            m_disconnected = true;
        }
        m_session.decrementReferenceCount();
    }

    private final Session m_session;
    private boolean m_disconnected;
}
