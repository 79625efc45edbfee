package com.seldevia.fc.client;

import com.seldevia.fc.common.IDfLoginInfo;

/**
 * Opens sessions for the identities (one login per repository) given to it, and takes them back.
 */
public interface IDfSessionManager
{
    void setIdentity(String docbaseName, IDfLoginInfo loginInfo) throws DfServiceException;

    /** The login set for the repository, or null. */
    IDfLoginInfo getIdentity(String docbaseName);

    /** A session of the repository for its identity, reused from the sessions released to this manager when it pools them. */
    IDfSession getSession(String docbaseName) throws DfServiceException;

    /** A session of the repository for its identity. */
    IDfSession newSession(String docbaseName) throws DfServiceException;

    /** Takes back a session this manager gave out. */
    void release(IDfSession session);
}
