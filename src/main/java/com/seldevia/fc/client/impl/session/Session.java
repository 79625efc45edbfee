/*
 * Wraps one repository connection as a session: calls go through the connection's DocbaseApi, and
 * the objects it returns are built by the repository's object factory and bound to a dynamic
 * handle. The session's lock guards its state (open, pooled, closed), its reference count, its
 * scope and its ticket expiration time. Callers add a reference through referenceIfOpen or
 * incrementReferenceCount and drop it through decrementReferenceCount. The drop to zero pools the
 * session through its manager, reopen revives a pooled one, and close ends it for good. Ticket
 * sessions register with one watchdog that all sessions share.
 */
package com.seldevia.fc.client.impl.session;

import com.seldevia.fc.client.DfGetObjectOptions;
import com.seldevia.fc.client.DfType;
import com.seldevia.fc.client.DfTypedObject;
import com.seldevia.fc.client.DfTypeInfo;
import com.seldevia.fc.client.IDfACL;
import com.seldevia.fc.client.IDfFormat;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.IDfUser;
import com.seldevia.fc.client.impl.Docbase;
import com.seldevia.fc.client.impl.connection.docbase.ClientInfo;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.docbroker.DocbrokerClient;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.objectmanager.PersistentObjectManager;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.DfPasswordEncoder;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfLoginInfo;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A session over one repository connection. It counts its references (owning handles and calls
 * running through any handle); when the count drops to 0 it goes back to its session manager,
 * which pools or closes it. A session logged in with a login ticket keeps a fresh ticket for its
 * connection's later logins, refreshed by the TicketWatchdog before it expires.
 */
final class Session implements ISession, ITicketCustodian
{
    Session(SessionManager manager, IDocbaseConnection connection) throws DfException
    {
        // Ids come from one counter that all sessions share: s0, s1, s2 and so on.
        m_id = "s" + s_nextId.getAndIncrement();
        m_manager = manager;
        m_connection = connection;
        m_docbase = Docbase.getInstance(connection, connection.getServer());
        // The scope starts as the repository this session is connected to.
        m_scope = getDocbaseName();
        m_weakHandle = new WeakSessionHandle(this);
        // A stored password that starts with the ticket prefix marks a ticket login. Such a
        // session fetches a fresh ticket at once, so its expiration time is known, and only then
        // registers with the watchdog.
        String password = DfPasswordEncoder.decode(connection.getLoginInfo()).getPassword();
        if (password != null && password.startsWith(DocbaseApi.LOGIN_TICKET_PREFIX))
        {
            refreshTicket();
            getTicketWatchdog().register(this);
        }
    }

    public IDfLoginInfo getLoginInfo()
    {
        return m_connection.getLoginInfo();
    }

    synchronized void incrementReferenceCount()
    {
        m_referenceCount++;
    }

    /** Referenced this session if it is open; else null. */
    synchronized Session referenceIfOpen()
    {
        // Checking the state and counting under one lock means a session can't gain a reference
        // after it was pooled or closed.
        if (m_state != OPEN)
            return null;
        m_referenceCount++;
        return this;
    }

    void decrementReferenceCount()
    {
        synchronized (this)
        {
            // Only the decrement that reaches 0 while the session is open pools it. With a count
            // of 2, the first call leaves 1 and returns; the second sets POOLED and releases.
            // Decrements on a pooled or closed session only lower the count.
            if (--m_referenceCount > 0 || m_state != OPEN)
                return;
            m_state = POOLED;
        }
        // The manager is called after the session's lock is released. It is called at most once
        // per drop to 0, since the state has already left OPEN.
        m_manager.releaseSession(this);
    }

    /** Makes a pooled session open again; false if it is not pooled. */
    synchronized boolean reopen()
    {
        // An open or closed session stays as it is, so a closed session can never be reopened.
        if (m_state != POOLED)
            return false;
        m_state = OPEN;
        return true;
    }

    /** Ends the session: its connection goes back to the connection manager. */
    void close()
    {
        synchronized (this)
        {
            // A second close returns here, so the watchdog entry and the connection are released
            // only once.
            if (m_state == CLOSED)
                return;
            m_state = CLOSED;
        }
        getTicketWatchdog().unregister(this);
        // Without a connection manager, the connection is closed outright instead of being
        // returned.
        if (m_connection.getConnectionManager() != null)
            m_connection.getConnectionManager().release(m_connection);
        else
            m_connection.close();
    }

    public String getSessionId()
    {
        return m_id;
    }

    public String getDocbaseName()
    {
        return m_connection.getDocbaseSpec().getDocbase();
    }

    public String getDocbaseId()
    {
        return String.valueOf(m_docbase.getId());
    }

    public String getServerVersion()
    {
        return m_connection.getServer().getServerVersion();
    }

    public String getLoginUserName()
    {
        return m_connection.getUserName();
    }

    public String getLoginTicket() throws DfException
    {
        return getDocbaseApi().getLoginTicket().getTicket();
    }

    public IDfTypedObject getDocbaseConfig() throws DfException
    {
        // The configuration comes from a named server fetch with the null id, not from a fetch by
        // object id.
        return new DfTypedObject(getDocbaseApi().parameterizedFetch("GET_DOCBASE_CONFIG", DfId.DF_NULLID,
                                                                    "dm_docbase_config", false, 0,
                                                                    new DfGetObjectOptions()));
    }

    public IDfSessionManager getSessionManager()
    {
        return m_manager;
    }

    public IDfPersistentObject getObject(IDfId objectId) throws DfException
    {
        return newObject(getDocbaseApi().fetch(objectId), false);
    }

    public IDfPersistentObject newObject(String typeName) throws DfException
    {
        return newObject(getDocbaseApi().newObject(typeName), true);
    }

    public IDfSysObject newNote(String text) throws DfException
    {
        IDfSysObject note = (IDfSysObject) newObject("dm_note");
        // The text is stored as UTF-8 bytes in the crtext format, as page 0, and the note is saved
        // before it is returned.
        note.setContent(text.getBytes(StandardCharsets.UTF_8), "crtext", 0);
        note.save();
        return note;
    }

    public String getAliasSet() throws DfException
    {
        // Looks up the login user's dm_user object and uses the first match. No user, or a null
        // alias_set_id or null id, gives an empty string; otherwise the result is the alias set's
        // object_name.
        List<ITypedData> users = getDocbaseApi().findObjects("dm_user", Collections.singletonMap("user_name", getLoginUserName()));
        IDfId aliasSetId = users.isEmpty() ? null : (IDfId) users.get(0).getValue("alias_set_id", 0);
        return aliasSetId == null || aliasSetId.isNull() ? "" : getDocbaseApi().fetch(aliasSetId).getString("object_name");
    }

    /** The object uses this session while it is open, and one borrowed from its manager after it went back. */
    private IDfPersistentObject newObject(ITypedData data, boolean isNew) throws DfException
    {
        return (IDfPersistentObject) m_docbase.getObjectFactory().newObject(getDynamicHandle(), data, isNew);
    }

    public IDfType getType(String typeName) throws DfException
    {
        return new DfType(getLiteType(typeName));
    }

    public ILiteType getLiteType(String typeName) throws DfException
    {
        return m_docbase.getTypeManager().getType(typeName, m_connection);
    }

    public ILiteType getLiteType(String typeName, List<String> attrDefNames) throws DfException
    {
        return m_docbase.getTypeManager().getTypeWithAspects(typeName, attrDefNames, m_connection);
    }

    public PersistentObjectManager getObjectManager()
    {
        // Makes a new manager on each call, over the weak handle, so the manager uses the session
        // without owning it.
        return new PersistentObjectManager(m_weakHandle);
    }

    public IDfTypedObject getTypeDescription(String typeName, String attrName, IDfId policyId, String stateName)
        throws DfException
    {
        // Called first so that an unknown type fails before any dictionary lookup.
        getLiteType(typeName);
        Map<String, String> key = new HashMap<String, String>();
        key.put("type_name", typeName);
        // Without an attribute name the type's own dictionary entry is returned; with one, the
        // attribute's entry, keyed by both names.
        if (attrName == null)
            return new DfTypeInfo(getDescription("dmi_type_info", key));
        key.put("attr_name", attrName);
        return new DfTypedObject(getDescription("dmi_dd_attr_info", key));
    }

    /** The first object of the dictionary type with the key's values, else a new, empty one with them. */
    private ITypedData getDescription(String dictionaryType, Map<String, String> key) throws DfException
    {
        List<ITypedData> found = getDocbaseApi().findObjects(dictionaryType, key);
        if (!found.isEmpty())
            return found.get(0);
        // The fallback object has the dictionary type, with each key value set as the first value
        // of its attribute, and it is not saved.
        ITypedData none = new TypedData(getLiteType(dictionaryType), null);
        for (Map.Entry<String, String> entry : key.entrySet())
            none.setValue(entry.getKey(), 0, entry.getValue());
        return none;
    }

    public IDfACL getACL(String aclDomain, String aclName) throws DfException
    {
        Map<String, String> qualification = new HashMap<String, String>();
        qualification.put("owner_name", aclDomain);
        qualification.put("object_name", aclName);
        return (IDfACL) findObject("dm_acl", qualification);
    }

    public IDfFormat getFormat(String formatName) throws DfException
    {
        return (IDfFormat) findObject("dm_format", Collections.singletonMap("name", formatName));
    }

    public IDfUser getUser(String userName) throws DfException
    {
        return (IDfUser) findObject("dm_user", Collections.singletonMap("user_name", userName));
    }

    /** The first object of the type that matches the qualification, or null. */
    private IDfPersistentObject findObject(String typeName, Map<String, String> qualification) throws DfException
    {
        List<ITypedData> found = getDocbaseApi().findObjects(typeName, qualification);
        return found.isEmpty() ? null : newObject(found.get(0), false);
    }

    public String getDocbaseOwnerName() throws DfException
    {
        return getDocbaseConfig().getString("owner_name");
    }

    public IDfPersistentObject getObjectByQualification(String qualification) throws DfException
    {
        // The qualification follows "select r_object_id from ", as in "dm_user where user_name =
        // 'x'". Only the first row's id is fetched.
        List<ITypedData> rows = getDocbaseApi().query("select r_object_id from " + qualification).getRows();
        return rows.isEmpty() ? null : getObject((IDfId) rows.get(0).getValue("r_object_id", 0));
    }

    public void beginTrans() throws DfException
    {
        getDocbaseApi().beginTrans();
    }

    public void commitTrans() throws DfException
    {
        getDocbaseApi().commitTrans();
    }

    public void abortTrans() throws DfException
    {
        getDocbaseApi().abortTrans();
    }

    public void assume(IDfLoginInfo loginInfo) throws DfException
    {
        // Authenticates the existing connection with the other login, with all three flags false.
        m_connection.authenticate(loginInfo, ClientInfo.getLocal(), false, false, false);
    }

    public void changePassword(String oldPassword, String newPassword) throws DfException
    {
        // The server change comes first. The connection's stored login takes the new password only
        // when that change succeeds, so later logins use it.
        getDocbaseApi().changePassword(oldPassword, newPassword);
        setLoginPassword(newPassword);
    }

    public boolean isTransactionActive()
    {
        return getDocbaseApi().isTransactionOpen();
    }

    public boolean isTransactionActiveForAnyThread()
    {
        // Gives the same answer as isTransactionActive, since the session has one connection.
        return isTransactionActive();
    }

    public synchronized String setDocbaseScope(String docbaseScope)
    {
        // Returns the previous scope so a caller can restore it afterwards.
        String previous = m_scope;
        m_scope = docbaseScope;
        return previous;
    }

    /** Scopes the session to the repository whose id the object id carries, as the docbrokers list it. */
    public String setDocbaseScopeById(IDfId objectId) throws DfException
    {
        long docbaseId = objectId.getNumericDocbaseId();
        // An id from this repository scopes to the repository's own name without asking the
        // docbrokers.
        if (docbaseId == m_docbase.getId())
            return setDocbaseScope(getDocbaseName());
        return setDocbaseScope(DocbrokerClient.getInstance().getDocbaseName(objectId));
    }

    public synchronized boolean isConnected()
    {
        // A pooled session reports false, just as a closed one does.
        return m_state == OPEN;
    }

    public void disconnect()
    {
        close();
    }

    public ISession getWeakHandle()
    {
        return m_weakHandle;
    }

    public ISession getStrongHandle()
    {
        return new StrongSessionHandle(this);
    }

    public ISession getDynamicHandle()
    {
        return new DynamicSessionHandle(this);
    }

    public DocbaseApi getDocbaseApi()
    {
        return m_connection.getDocbaseApi();
    }

    public IDocbaseConnection getDocbaseConnection()
    {
        return m_connection;
    }

    public Docbase getDocbase()
    {
        return m_docbase;
    }

    public synchronized long getTicketExpirationTime()
    {
        return m_ticketExpirationTime;
    }

    /** Gets a new login ticket; the connection logs in with it from now on. */
    public void refreshTicket() throws DfException
    {
        // The ticket becomes the connection's password before its expiration is stored. The
        // expiration is written under the session's lock to match the synchronized
        // getTicketExpirationTime.
        DocbaseApi.LoginTicket ticket = getDocbaseApi().getLoginTicket();
        setLoginPassword(ticket.getTicket());
        synchronized (this)
        {
            m_ticketExpirationTime = ticket.getExpirationTime();
        }
    }

    /** The connection's login from now on: the same user and domain with another password (or ticket). */
    private void setLoginPassword(String password)
    {
        IDfLoginInfo login = m_connection.getLoginInfo();
        DfLoginInfo changed = new DfLoginInfo(login.getUser(), password);
        changed.setDomain(login.getDomain());
        m_connection.setLoginInfo(changed);
    }

    @Override
    public String toString()
    {
        return m_id + " (" + getDocbaseName() + ", " + getLoginUserName() + ")";
    }

    private static synchronized TicketWatchdog getTicketWatchdog()
    {
        // One watchdog serves all sessions. It is made on first use under the class lock and
        // created with an interval of 60,000 ms.
        if (s_ticketWatchdog == null)
            s_ticketWatchdog = new TicketWatchdog(TICKET_CHECK_INTERVAL);
        return s_ticketWatchdog;
    }

    /**
     * OPEN goes to POOLED when the count drops to 0, and back to OPEN through reopen; close moves
     * any state to CLOSED, which is final.
     */
    private static final int OPEN = 0;
    private static final int POOLED = 1;
    private static final int CLOSED = 2;
    private static final long TICKET_CHECK_INTERVAL = 60 * 1000L;

    private static final AtomicInteger s_nextId = new AtomicInteger();
    /**
     * Set once by getTicketWatchdog and read only under the class lock.
     */
    private static TicketWatchdog s_ticketWatchdog;

    private final String m_id;
    private final SessionManager m_manager;
    private final IDocbaseConnection m_connection;
    private final Docbase m_docbase;
    private final WeakSessionHandle m_weakHandle;
    private String m_scope;
    /**
     * Guarded by the session's lock, like m_referenceCount, m_scope and m_ticketExpirationTime.
     */
    private int m_state = OPEN;
    private int m_referenceCount;
    private long m_ticketExpirationTime;
}
