package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfLoginInfo;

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

    /** A new, saved dm_note whose content is the text. */
    IDfSysObject newNote(String text) throws DfException;

    /** The name of the user's default alias set, which resolves alias references ("" when the user has none). */
    String getAliasSet() throws DfException;

    IDfType getType(String typeName) throws DfException;

    /** The data dictionary description of a type (an IDfTypeInfo), or of its attribute attrName; attrName, policyId and stateName may be null. */
    IDfTypedObject getTypeDescription(String typeName, String attrName, IDfId policyId, String stateName) throws DfException;

    /** The ACL of the domain (owner) with the name, or null when there is none. */
    IDfACL getACL(String aclDomain, String aclName) throws DfException;

    IDfFormat getFormat(String formatName) throws DfException;

    /** The user (dm_user) of the name, or null when there is none. */
    IDfUser getUser(String userName) throws DfException;

    /** The login of the session's user. */
    IDfLoginInfo getLoginInfo() throws DfException;

    /** The owner of the repository (owner_name of its dm_docbase_config). */
    String getDocbaseOwnerName() throws DfException;

    /** The first object that "select r_object_id from <qualification>" finds, or null. */
    IDfPersistentObject getObjectByQualification(String qualification) throws DfException;

    void beginTrans() throws DfException;

    void commitTrans() throws DfException;

    void abortTrans() throws DfException;

    /** The session goes on as the given user (a refused login leaves it as it was). */
    void assume(IDfLoginInfo loginInfo) throws DfException;

    /** Changes the password of the session's user; the session logs in with the new one from now on. */
    void changePassword(String oldPassword, String newPassword) throws DfException;

    boolean isTransactionActive() throws DfException;

    /** Sets the repository that the session's requests are scoped to; returns the previous one. */
    String setDocbaseScope(String docbaseScope) throws DfException;

    /** Scopes the session to the repository of the object id; returns the previous scope. */
    String setDocbaseScopeById(IDfId objectId) throws DfException;

    boolean isConnected();

    /** Gives the session up; a session handed out by a session manager goes back to it. */
    void disconnect() throws DfException;
}
