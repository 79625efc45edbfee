/*
 * Maps caller keys to weak session handles in insertion order. Entries whose session has closed
 * are dropped when read through getStrongHandle or getAllKeys.
 */
package com.seldevia.fc.client.impl.session;

import com.seldevia.fc.client.IDfSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SessionRegistry implements ISessionRegistry
{
    public synchronized IDfSession getStrongHandle(Object key)
    {
        ISession session = m_sessions.get(key);
        if (session == null)
            return null;
        // The stored weak handle is referenced while the strong handle is made, so the session
        // cannot be released in between. The cast assumes every stored handle is a SessionHandle.
        ISession referenced = ((SessionHandle) session).referenceExistingSession();
        if (referenced == null)
        {
            m_sessions.remove(key);
            return null;
        }
        try
        {
            return referenced.getStrongHandle();
        }
        finally
        {
            ((SessionHandle) session).dereferenceSession(referenced);
        }
    }

    public synchronized void put(Object key, ISession session)
    {
        m_sessions.put(key, session.getWeakHandle());
    }

    public synchronized Collection<Object> getAllKeys()
    {
        for (Iterator<ISession> i = m_sessions.values().iterator(); i.hasNext(); )
        {
            if (!i.next().isConnected())
                i.remove();
        }
        return new ArrayList<Object>(m_sessions.keySet());
    }

    public synchronized ISession getWeakHandle(Object key)
    {
        // Returns the stored handle without checking the connection, so it may refer to a closed
        // session.
        return m_sessions.get(key);
    }

    private final Map<Object, ISession> m_sessions = new LinkedHashMap<Object, ISession>();
}
