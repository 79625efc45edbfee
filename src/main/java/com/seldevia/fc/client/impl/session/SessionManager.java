/*
 * Opens sessions per repository under login identities set on this manager and hands each caller
 * an owning handle. A released session is either kept for reuse or closed. newSession first looks
 * for a pooled session with a matching repository and login. Otherwise it gets a connection from
 * the process-wide connection manager and wraps it in a new Session. Every open session is also
 * recorded by id in a static map shared by all managers, which findSession reads and closeSession
 * clears.
 */
package com.seldevia.fc.client.impl.session;

import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.impl.connection.docbase.ClientInfo;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseConnectionManager;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnectionManager;
import com.seldevia.fc.client.impl.connection.docbase.netwise.NetwiseDocbaseConnectionFactory;
import com.seldevia.fc.client.impl.docbase.DocbaseSpec;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.IDfLoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Opens sessions for its identities over connections of the process-wide connection manager.
 * A session released to a pooling manager is kept and handed out again to the next request for
 * the same repository and login; a manager that does not pool closes it, so that its connection
 * goes back to the connection manager.
 */
public class SessionManager implements IDfSessionManager
{
    public SessionManager(boolean pooling)
    {
        m_pooling = pooling;
    }

    /** The process-wide connection pool (dfc.session.pool.* settings). */
    public static synchronized IDocbaseConnectionManager getConnectionManager()
    {
        // Created on first use and then shared by every manager in the process; the class lock
        // keeps two threads from creating two instances.
        if (s_connectionManager == null)
            s_connectionManager = new DocbaseConnectionManager(new NetwiseDocbaseConnectionFactory());
        return s_connectionManager;
    }

    /** The open session with this id, as a weak handle; null if there is none. */
    public static ISession findSession(String sessionId)
    {
        Session session;
        synchronized (s_sessions)
        {
            session = s_sessions.get(sessionId);
        }
        // The connection check runs outside the map lock, so the session may still close before
        // the returned handle is used.
        return session != null && session.isConnected() ? session.getWeakHandle() : null;
    }

    public synchronized void setIdentity(String docbaseName, IDfLoginInfo loginInfo) throws DfServiceException
    {
        if (docbaseName == null || loginInfo == null)
            throw new DfServiceException("DFC_SESSION_BAD_IDENTITY", new Object[] { docbaseName });
        // Keys are lower-cased, so "Docs" and "docs" name one identity, and a later call replaces
        // the earlier entry.
        m_identities.put(docbaseName.toLowerCase(), loginInfo);
    }

    public synchronized IDfLoginInfo getIdentity(String docbaseName)
    {
        return docbaseName == null ? null : m_identities.get(docbaseName.toLowerCase());
    }

    public IDfSession getSession(String docbaseName) throws DfServiceException
    {
        return newSession(docbaseName);
    }

    public IDfSession newSession(String docbaseName) throws DfServiceException
    {
        IDfLoginInfo loginInfo = getIdentity(docbaseName);
        if (loginInfo == null)
            throw new DfServiceException("DFC_SESSION_NO_IDENTITY", new Object[] { docbaseName });
        // A reused session takes no new connection and is not registered again, because it kept
        // its entry in the static map while pooled.
        Session pooled = takePooledSession(docbaseName, loginInfo);
        if (pooled != null)
            return new StrongSessionHandle(pooled);
        IDocbaseConnection connection;
        try
        {
            connection = getConnectionManager().getDocbaseConnection(new DocbaseSpec(docbaseName), loginInfo,
                                                                     ClientInfo.getLocal());
        }
        catch (DfServiceException e)
        {
            // Rethrown unchanged so that a service exception from the connection manager keeps its
            // own message id instead of being wrapped.
            throw e;
        }
        catch (DfException e)
        {
            throw new DfServiceException("DFC_SESSION_OPEN_FAILED", new Object[] { docbaseName, e.getMessage() }, e);
        }
        Session session;
        try
        {
            session = new Session(this, connection);
        }
        catch (DfException e)
        {
            // The connection is handed back when the Session cannot be built, since nothing else
            // holds it.
            getConnectionManager().release(connection);
            throw new DfServiceException("DFC_SESSION_OPEN_FAILED", new Object[] { docbaseName, e.getMessage() }, e);
        }
        synchronized (s_sessions)
        {
            s_sessions.put(session.getSessionId(), session);
        }
        return new StrongSessionHandle(session);
    }

    public void release(IDfSession session)
    {
        try
        {
            session.disconnect();
        }
        catch (DfException e)
        {
            // A failed disconnect is only logged, so release never passes a DfException to its
            // caller.
            DfLogger.warn(this, "DFC_SESSION_RELEASE_FAILED", new Object[] { session }, e);
        }
    }

    /** Called by a session whose last reference is gone. */
    void releaseSession(Session session)
    {
        // With pooling, the session stays registered and open, and its connection stays out of the
        // connection manager until takePooledSession closes it.
        if (m_pooling)
        {
            synchronized (this)
            {
                m_pooledSessions.add(session);
            }
            return;
        }
        closeSession(session);
    }

    private static void closeSession(Session session)
    {
        synchronized (s_sessions)
        {
            s_sessions.remove(session.getSessionId());
        }
        session.close();
    }

    private synchronized Session takePooledSession(String docbaseName, IDfLoginInfo loginInfo)
    {
        for (Iterator<Session> i = m_pooledSessions.iterator(); i.hasNext(); )
        {
            Session session = i.next();
            if (session.getDocbaseName().equalsIgnoreCase(docbaseName) && loginInfo.matches(session.getLoginInfo()))
            {
                i.remove();
                if (session.reopen())
                    return session;
                // A matching session that cannot be reopened is closed and the scan continues.
                // closeSession takes the map lock while this manager's lock is held; whenever both
                // are held, they are taken in that order.
                closeSession(session);
            }
        }
        return null;
    }

    private static final Map<String, Session> s_sessions = new HashMap<String, Session>();
    private static IDocbaseConnectionManager s_connectionManager;

    private final boolean m_pooling;
    private final Map<String, IDfLoginInfo> m_identities = new HashMap<String, IDfLoginInfo>();
    /**
     * Guarded by this manager's lock and scanned in insertion order, so the oldest matching
     * session is reused first.
     */
    private final List<Session> m_pooledSessions = new ArrayList<Session>();
}
