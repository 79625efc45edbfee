/*
 * Forwards each ISession call to a session chosen by the subclass, and holds a reference on that
 * session only while the call runs. Each method gets the session from referenceSession, calls the
 * same method on it, and then returns it through dereferenceSession in a finally block, which
 * lowers the Session's reference count. isConnected and toString use referenceExistingSession
 * instead, so they report a missing session rather than throw. No state is kept here: every call
 * resolves its session again, and disconnect is left wholly to subclasses.
 */
package com.seldevia.fc.client.impl.session;

import com.seldevia.fc.client.IDfACL;
import com.seldevia.fc.client.IDfFormat;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.IDfUser;
import com.seldevia.fc.client.impl.Docbase;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.objectmanager.PersistentObjectManager;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfLoginInfo;

import java.util.List;

/**
 * A handle on a session: every call references the session (which keeps it from being released
 * during the call), runs on it and dereferences it. Subclasses decide which session a call
 * reaches and what disconnect means. A method added to ISession or IDfSession gets its delegate
 * here.
 */
public abstract class SessionHandle implements ISession
{
    /** The session for a call, referenced; a handle that has none throws DfRuntimeException. */
    protected abstract ISession referenceSession();

    /** The session for a call, referenced, or null when the handle has none now. */
    protected abstract ISession referenceExistingSession();

    /**
     * Assumes each session the subclass hands out is a Session; any other ISession implementation
     * makes this cast throw ClassCastException. Each successful referenceSession call, and each
     * non-null referenceExistingSession result, must be matched by exactly one call here;
     * otherwise the count stays raised and the session is kept from release.
     */
    protected void dereferenceSession(ISession session)
    {
        ((Session) session).decrementReferenceCount();
    }

    public ISession getDynamicHandle()
    {
        // The reference is held only while the new handle is built. The finally drops it whether
        // the constructor returns or throws, so any longer hold on the session must come from the
        // new handle itself.
        ISession session = referenceSession();
        try
        {
            return new DynamicSessionHandle(session);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public boolean isConnected()
    {
        // The result is a snapshot: the session is referenced and released at once, so it may
        // disconnect before the caller acts on a true result.
        ISession session = referenceExistingSession();
        if (session == null)
            return false;
        // No try is needed here because nothing between referencing and dereferencing can throw.
        dereferenceSession(session);
        return true;
    }

    /**
     * Redeclared abstract so that each subclass must define what disconnecting its own kind of
     * handle means; no reference bookkeeping happens at this level.
     */
    public abstract void disconnect();

    public String getSessionId()
        throws DfException
    {
        // referenceSession is called before the try. If it throws because the handle has no
        // session, the finally is not reached, so nothing is dereferenced that was never
        // referenced. Every delegate below follows this shape.
        ISession session = referenceSession();
        try
        {
            return session.getSessionId();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public String getDocbaseName()
    {
        // getDocbaseName declares no DfException, so only runtime exceptions can leave it, such as
        // the DfRuntimeException that referenceSession throws when the handle has no session.
        ISession session = referenceSession();
        try
        {
            return session.getDocbaseName();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public String getDocbaseId()
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getDocbaseId();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public String getServerVersion()
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getServerVersion();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public String getLoginUserName()
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getLoginUserName();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public String getLoginTicket()
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getLoginTicket();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfTypedObject getDocbaseConfig()
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getDocbaseConfig();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfSysObject newNote(String text)
        throws DfException
    {
        // The returned note, like every object these delegates return, is handed back after the
        // reference is dropped. The reference covers only the call, not later use of the result.
        ISession session = referenceSession();
        try
        {
            return session.newNote(text);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public String getAliasSet()
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getAliasSet();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfSessionManager getSessionManager()
    {
        ISession session = referenceSession();
        try
        {
            return session.getSessionManager();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfPersistentObject getObject(IDfId objectId)
        throws DfException
    {
        // Any exception from the session call, checked or not, still passes through the finally,
        // so the count is lowered before the exception propagates.
        ISession session = referenceSession();
        try
        {
            return session.getObject(objectId);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfPersistentObject newObject(String typeName)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.newObject(typeName);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfType getType(String typeName)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getType(typeName);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public void beginTrans()
        throws DfException
    {
        // Each transaction call references and dereferences on its own. A transaction begun here
        // and ended by commitTrans or abortTrans therefore relies on the subclass resolving all of
        // these calls to the same session.
        ISession session = referenceSession();
        try
        {
            session.beginTrans();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public void commitTrans()
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            session.commitTrans();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public void abortTrans()
        throws DfException
    {
        // Nothing in this class calls abortTrans, even when a commit throws; the caller has to do
        // it.
        ISession session = referenceSession();
        try
        {
            session.abortTrans();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public void assume(IDfLoginInfo loginInfo)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            session.assume(loginInfo);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public void changePassword(String oldPassword, String newPassword)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            session.changePassword(oldPassword, newPassword);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public boolean isTransactionActive()
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.isTransactionActive();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public String setDocbaseScope(String docbaseScope)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.setDocbaseScope(docbaseScope);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public String setDocbaseScopeById(IDfId objectId)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.setDocbaseScopeById(objectId);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public ISession getWeakHandle()
    {
        // Delegated to the resolved session instead of wrapping this handle, so the new handle is
        // built by that session and not tied to this handle or to the subclass's choice of
        // session.
        ISession session = referenceSession();
        try
        {
            return session.getWeakHandle();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public ISession getStrongHandle()
    {
        // Like getWeakHandle, the result comes from the resolved session itself.
        ISession session = referenceSession();
        try
        {
            return session.getStrongHandle();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public boolean isTransactionActiveForAnyThread()
    {
        ISession session = referenceSession();
        try
        {
            return session.isTransactionActiveForAnyThread();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public ILiteType getLiteType(String typeName)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getLiteType(typeName);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public ILiteType getLiteType(String typeName, List<String> attrDefNames)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getLiteType(typeName, attrDefNames);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public PersistentObjectManager getObjectManager()
    {
        // These internal accessors (object manager, API, connection, docbase) return parts of the
        // session that the caller keeps after the reference is dropped. Nothing here holds the
        // session for that later use.
        ISession session = referenceSession();
        try
        {
            return session.getObjectManager();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfTypedObject getTypeDescription(String typeName, String attrName, IDfId policyId, String stateName)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getTypeDescription(typeName, attrName, policyId, stateName);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfACL getACL(String aclDomain, String aclName)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getACL(aclDomain, aclName);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfFormat getFormat(String formatName)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getFormat(formatName);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfUser getUser(String userName)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getUser(userName);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfLoginInfo getLoginInfo()
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getLoginInfo();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public String getDocbaseOwnerName()
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getDocbaseOwnerName();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDfPersistentObject getObjectByQualification(String qualification)
        throws DfException
    {
        ISession session = referenceSession();
        try
        {
            return session.getObjectByQualification(qualification);
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public DocbaseApi getDocbaseApi()
    {
        ISession session = referenceSession();
        try
        {
            return session.getDocbaseApi();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public IDocbaseConnection getDocbaseConnection()
    {
        ISession session = referenceSession();
        try
        {
            return session.getDocbaseConnection();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    public Docbase getDocbase()
    {
        ISession session = referenceSession();
        try
        {
            return session.getDocbase();
        }
        finally
        {
            dereferenceSession(session);
        }
    }

    @Override
    public String toString()
    {
        // Uses referenceExistingSession so that printing a disconnected handle never throws; the
        // text carries the runtime class name, for example "StrongSessionHandle (disconnected)".
        ISession session = referenceExistingSession();
        if (session == null)
            return getClass().getSimpleName() + " (disconnected)";
        try
        {
            // The session's own toString is evaluated while it is still referenced, before the
            // finally releases it.
            return getClass().getSimpleName() + " of " + session;
        }
        finally
        {
            dereferenceSession(session);
        }
    }
}
