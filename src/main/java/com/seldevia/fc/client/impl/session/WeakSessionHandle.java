package com.seldevia.fc.client.impl.session;

import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.DfRuntimeException;

/**
 * A handle that uses its session only while the session is open; it does not keep it open.
 * Disconnecting it is ignored when dfc.session.allow_weak_disconnect is set, and refused
 * otherwise.
 */
public final class WeakSessionHandle extends SessionHandle
{
    WeakSessionHandle(Session session)
    {
        m_session = session;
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
    protected ISession referenceExistingSession()
    {
        return m_session.referenceIfOpen();
    }

    @Override
    public void disconnect()
    {
        if (!DfPreferences.getInstance().isWeakDisconnectAllowed())
            throw new DfRuntimeException("DFC_SESSION_HANDLE_RESTRICTION", new Object[] { "weak", "disconnect" });
    }

    private final Session m_session;
}
