package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * A session with one repository, opened for a user.
 */
public interface IDfSession
{
    /** The session's id ("s0", "s1", ...), by which DfClient.findSession finds it. */
    String getSessionId() throws DfException;

    String getDocbaseName() throws DfException;

    /** The repository id, in decimal. */
    String getDocbaseId() throws DfException;

    String getServerVersion() throws DfException;

    String getLoginUserName() throws DfException;

    /** A new login ticket for the session's user; it can stand in for the password. */
    String getLoginTicket() throws DfException;

    /** The repository's dm_docbase_config object. */
    IDfTypedObject getDocbaseConfig() throws DfException;

    IDfSessionManager getSessionManager();

    IDfPersistentObject getObject(IDfId objectId) throws DfException;

    /** A new object of the type, saved only by its save(). */
    IDfPersistentObject newObject(String typeName) throws DfException;

    IDfType getType(String typeName) throws DfException;

    void beginTrans() throws DfException;

    void commitTrans() throws DfException;

    void abortTrans() throws DfException;

    boolean isTransactionActive() throws DfException;

    /** Sets the repository that the session's requests are scoped to; returns the previous one. */
    String setDocbaseScope(String docbaseScope) throws DfException;

    /** Scopes the session to the repository of the object id; returns the previous scope. */
    String setDocbaseScopeById(IDfId objectId) throws DfException;

    boolean isConnected();

    /** Gives the session up; a session handed out by a session manager goes back to it. */
    void disconnect() throws DfException;
}
