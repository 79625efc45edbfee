package com.seldevia.fc.client.impl.session;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.Docbase;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.objectmanager.PersistentObjectManager;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.common.DfException;

import java.util.List;

/**
 * The library's side of a session. Sessions reach callers as handles: a strong handle owns the
 * session until its disconnect, a weak handle uses it while others own it, a dynamic handle
 * borrows one from a session manager for each use.
 */
public interface ISession extends IDfSession
{
    String getDocbaseName();

    void disconnect();

    /** A handle that uses this session without owning it. */
    ISession getWeakHandle();

    /** A new handle that owns this session until its disconnect. */
    ISession getStrongHandle();

    /** A handle that borrows a session of the same manager and repository for each use. */
    ISession getDynamicHandle();

    boolean isTransactionActiveForAnyThread();

    /** The type; an unknown one gives DfNameNotFoundException. */
    ILiteType getLiteType(String typeName) throws DfException;

    /**
     * The type extended by the attributes of aspects: each non-null name in attrDefNames is the
     * type defining an aspect's attributes (see TypeManager.getTypeWithAspects).
     */
    ILiteType getLiteType(String typeName, List<String> attrDefNames) throws DfException;

    /** Finds the session's objects as stored (see PersistentObjectManager). */
    PersistentObjectManager getObjectManager();

    /** The server calls of the session's connection. */
    DocbaseApi getDocbaseApi();

    /** The session's connection. */
    IDocbaseConnection getDocbaseConnection();

    /** What the repository supports, and its managers. */
    Docbase getDocbase();
}
