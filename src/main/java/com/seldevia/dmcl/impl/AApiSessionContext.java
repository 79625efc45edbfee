package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the API keeps for one session token: the messages of failed commands, the last object id
 * (token "l"), the objects the commands fetched or created (the object cache: set changes the
 * cached copy, save stores it), and the open collections. The API-level context has no repository
 * session; a repository session's context wraps its IDfSession.
 */
public abstract class AApiSessionContext
{
    protected AApiSessionContext(ApiContext apiContext, String token)
    {
        m_apiContext = apiContext;
        m_token = token;
    }

    public String getToken()
    {
        return m_token;
    }

    /** The repository session; fails with DM_API_E_NOSESSION for the API-level context. */
    public abstract IDfSession getSession() throws DfException;

    public synchronized void setLastObjectId(IDfId objectId)
    {
        m_lastObjectId = objectId;
    }

    public synchronized IDfId getLastObjectId()
    {
        return m_lastObjectId;
    }

    /** The object id a token names: "l" is the last object id. */
    public IDfId toObjectId(String token) throws DfException
    {
        if (LAST_OBJECT.equals(token))
        {
            IDfId last = getLastObjectId();
            if (last == null)
                throw new DfException("DM_API_E_NOLAST", new Object[] { m_token });
            return last;
        }
        if (token == null || token.length() == 0)
            throw new DfException("DM_API_E_BADID", new Object[] { token });
        return new DfId(token);
    }

    /** A collection, a docbroker object (server, docbase or docbroker map) or a repository object. */
    public IDfTypedObject getTypedObject(String token) throws DfException
    {
        IDfCollection collection = findCollection(token);
        if (collection != null)
            return collection;
        IDfId id = toObjectId(token);
        IDfTypedObject docbrokerObject = m_apiContext.getDocbrokerObject(id);
        if (docbrokerObject != null)
            return docbrokerObject;
        return getObject(id);
    }

    public IDfPersistentObject getObject(String token) throws DfException
    {
        return getObject(toObjectId(token));
    }

    /** The cached object, fetched into the cache first when it is not there; it becomes the last object. */
    public IDfPersistentObject getObject(IDfId objectId) throws DfException
    {
        m_apiContext.objectAccessed(this, objectId);
        IDfPersistentObject object;
        synchronized (this)
        {
            object = m_objects.get(objectId.getId());
        }
        if (object == null)
            object = fetch(objectId);
        setLastObjectId(objectId);
        return object;
    }

    /** Reads the object from the repository into the cache, replacing a cached copy. */
    public IDfPersistentObject fetch(IDfId objectId) throws DfException
    {
        IDfPersistentObject object = getSession().getObject(objectId);
        putObject(object);
        return object;
    }

    /** Caches the object (a new one, or one read otherwise) and makes it the last object. */
    public void putObject(IDfPersistentObject object) throws DfException
    {
        IDfId id = object.getObjectId();
        synchronized (this)
        {
            m_objects.put(id.getId(), object);
        }
        setLastObjectId(id);
    }

    public synchronized boolean isCached(IDfId objectId)
    {
        return m_objects.containsKey(objectId.getId());
    }

    /** Drops the object from the cache, with any change not saved; the next use reads it again. */
    public synchronized void invalidate(IDfId objectId)
    {
        m_objects.remove(objectId.getId());
    }

    public synchronized void purgeObjects()
    {
        m_objects.clear();
    }

    /** Registers an open collection and returns its id ("q0", "q1", ...). */
    public String addCollection(IDfCollection collection, boolean fromExecQuery)
    {
        String id = m_apiContext.newCollectionId();
        synchronized (this)
        {
            m_collections.put(id, collection);
            m_lastCollectionId = id;
            if (fromExecQuery)
                m_queryCollectionId = id;
        }
        return id;
    }

    public synchronized IDfCollection findCollection(String collectionId)
    {
        return m_collections.get(collectionId);
    }

    public IDfCollection getCollection(String collectionId) throws DfException
    {
        IDfCollection collection = findCollection(collectionId);
        if (collection == null)
            throw new DfException("DM_API_E_BADCOLL", new Object[] { collectionId, m_token });
        return collection;
    }

    public void closeCollection(String collectionId) throws DfException
    {
        IDfCollection collection = getCollection(collectionId);
        synchronized (this)
        {
            m_collections.remove(collectionId);
            m_rows.remove(collectionId);
            if (collectionId.equals(m_lastCollectionId))
                m_lastCollectionId = null;
            if (collectionId.equals(m_queryCollectionId))
                m_queryCollectionId = null;
        }
        collection.close();
    }

    /** Moves the collection to its next row; false at the end. */
    public boolean nextRow(String collectionId) throws DfException
    {
        boolean found = getCollection(collectionId).next();
        synchronized (this)
        {
            m_rows.merge(collectionId, 1, Integer::sum);
        }
        return found;
    }

    /** The number of the collection's current row (0 for the first), -1 before the first next. */
    public synchronized int getRow(String collectionId)
    {
        return m_rows.getOrDefault(collectionId, 0) - 1;
    }

    /** The collection the last query, apply or execquery opened, while it is open. */
    public synchronized String getLastCollectionId()
    {
        return m_lastCollectionId;
    }

    /** The collection the last execquery, dql or execsql opened, while it is open. */
    public synchronized String getQueryCollectionId()
    {
        return m_queryCollectionId;
    }

    public synchronized void addMessage(DfException message)
    {
        m_messages.add(message);
    }

    /** The queued messages; with clear, the queue is emptied. */
    public synchronized List<DfException> getMessages(boolean clear)
    {
        List<DfException> messages = new ArrayList<DfException>(m_messages);
        if (clear)
            m_messages.clear();
        return messages;
    }

    /** Forgets the messages, the last object, the cached objects and closes the collections. */
    public void reset() throws DfException
    {
        List<IDfCollection> open;
        synchronized (this)
        {
            m_messages.clear();
            m_lastObjectId = null;
            m_objects.clear();
            open = new ArrayList<IDfCollection>(m_collections.values());
            m_collections.clear();
            m_rows.clear();
            m_lastCollectionId = null;
            m_queryCollectionId = null;
        }
        for (IDfCollection collection : open)
            collection.close();
    }

    public static final String LAST_OBJECT = "l";

    private final ApiContext m_apiContext;
    private final String m_token;
    private final List<DfException> m_messages = new ArrayList<DfException>();
    private final Map<String, IDfPersistentObject> m_objects = new HashMap<String, IDfPersistentObject>();
    private final Map<String, IDfCollection> m_collections = new LinkedHashMap<String, IDfCollection>();
    private final Map<String, Integer> m_rows = new HashMap<String, Integer>();
    private IDfId m_lastObjectId;
    private String m_lastCollectionId;
    private String m_queryCollectionId;
}
