package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of the API: the session contexts by token, the docbroker objects (server, docbase and
 * docbroker maps, which are not stored in a repository) by id, the API-level context, and the
 * results of cachequery. Session tokens: a session id ("s0", ...); "apisession" for the API-level
 * context; "c" (or "current", or empty) for the session connected last while it is connected,
 * else the API-level context. A session id the library knows (DfClient.findSession) but the API
 * has not seen gets a context on first use.
 */
public class ApiContext
{
    ApiContext()
    {
    }

    public AApiSessionContext getSessionContext(String sessionToken) throws DfException
    {
        AApiSessionContext context = findSessionContext(sessionToken);
        if (context == null)
            throw new DfException("DM_API_E_BADSESSION", new Object[] { sessionToken });
        return context;
    }

    /** The context of the token, or null. */
    AApiSessionContext findSessionContext(String sessionToken)
    {
        if (API_SESSION.equals(sessionToken))
            return m_apiSessionContext;
        synchronized (this)
        {
            if (sessionToken == null || sessionToken.length() == 0 || CURRENT.equals(sessionToken)
                || CURRENT_LONG.equals(sessionToken))
            {
                return m_current != null && m_current.getSession().isConnected() ? m_current : m_apiSessionContext;
            }
            AApiSessionContext context = m_sessions.get(sessionToken);
            if (context != null)
                return context;
        }
        try
        {
            IDfSession session = DfClient.getLocalClient().findSession(sessionToken);
            return session == null ? null : addSession(session, false);
        }
        catch (DfException e)
        {
            return null;
        }
    }

    public AApiSessionContext getApiSessionContext()
    {
        return m_apiSessionContext;
    }

    /** Gives the session a context; a new connection becomes the current session ("c"). */
    public synchronized DocbaseSessionContext addSession(IDfSession session, boolean current) throws DfException
    {
        String id = session.getSessionId();
        DocbaseSessionContext context = m_sessions.get(id);
        if (context == null)
        {
            context = new DocbaseSessionContext(this, id, session);
            m_sessions.put(id, context);
        }
        if (current)
            m_current = context;
        return context;
    }

    public synchronized void removeSession(AApiSessionContext context)
    {
        m_sessions.remove(context.getToken());
        if (m_current == context)
            m_current = null;
    }

    public synchronized List<DocbaseSessionContext> getSessionContexts()
    {
        return new ArrayList<DocbaseSessionContext>(m_sessions.values());
    }

    public synchronized void addDocbrokerObject(IDfId objectId, IDfTypedObject object)
    {
        m_docbrokerObjects.put(objectId.getId(), object);
    }

    public synchronized IDfTypedObject getDocbrokerObject(IDfId objectId)
    {
        return m_docbrokerObjects.get(objectId.getId());
    }

    /** The rows cachequery read for the statement on the repository, or null. */
    public synchronized DocbaseApi.QueryResult getCachedQuery(String docbaseName, String dql)
    {
        return m_queryCache.get(docbaseName + '\n' + dql);
    }

    public synchronized void cacheQuery(String docbaseName, String dql, DocbaseApi.QueryResult result)
    {
        m_queryCache.put(docbaseName + '\n' + dql, result);
    }

    /** Drops the cached query results of the repository, or of every repository (null). */
    public synchronized void flushQueryCache(String docbaseName)
    {
        if (docbaseName == null)
            m_queryCache.clear();
        else
            m_queryCache.keySet().removeIf(key -> key.startsWith(docbaseName + '\n'));
    }

    synchronized String newCollectionId()
    {
        return "q" + m_collectionCount++;
    }

    /** The command running between DmclApi.beginNativeCommand and completeNativeCommand. */
    synchronized void setCommandContext(DmclCommandContext commandContext)
    {
        m_commandContext = commandContext;
    }

    synchronized void objectAccessed(AApiSessionContext sessionContext, IDfId objectId)
    {
        if (m_commandContext != null)
            m_commandContext.objectAccessed(sessionContext, objectId);
    }

    public static final String API_SESSION = "apisession";
    public static final String CURRENT = "c";
    public static final String CURRENT_LONG = "current";

    private final ApiSessionContext m_apiSessionContext = new ApiSessionContext(this);
    private final Map<String, DocbaseSessionContext> m_sessions = new LinkedHashMap<String, DocbaseSessionContext>();
    private final Map<String, IDfTypedObject> m_docbrokerObjects = new HashMap<String, IDfTypedObject>();
    private final Map<String, DocbaseApi.QueryResult> m_queryCache = new HashMap<String, DocbaseApi.QueryResult>();
    private DocbaseSessionContext m_current;
    private DmclCommandContext m_commandContext;
    private int m_collectionCount;
}
