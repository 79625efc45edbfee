package com.seldevia.fc.client.impl.connection.docbase;

import com.seldevia.fc.client.DfGetObjectOptions;
import com.seldevia.fc.client.impl.connection.RpcChannel;
import com.seldevia.fc.client.impl.connection.WireData;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.LiteType;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfTime;
import com.seldevia.xml.xquery.IDfXQueryTargets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server calls of one repository connection ("the docbase API"): each method sends one
 * request of the stand-in server protocol (see RpcChannel) and turns the answer into typed data.
 * A new server operation gets one method here.
 */
public class DocbaseApi
{
    /** How a login ticket begins; a login whose password is a ticket is a ticket login. */
    public static final String LOGIN_TICKET_PREFIX = "DM_TICKET=";

    public DocbaseApi(RpcChannel channel)
    {
        m_channel = channel;
    }

    /** The connection's channel, for the server calls of other groups (e.g. SysObjectApi). */
    public RpcChannel getChannel()
    {
        return m_channel;
    }

    /**
     * Fetches through a named server fetch: GET_DOCBASE_CONFIG reads the repository's
     * dm_docbase_config (objectId and typeName are then not needed). The cache flags are for client-side caching, which this client does not do.
     */
    public ITypedData parameterizedFetch(String rpcName, IDfId objectId, String typeName, boolean useCache,
                                         int cacheFlags, DfGetObjectOptions options) throws DfException
    {
        if (rpcName.equals("GET_DOCBASE_CONFIG"))
            return object(m_channel.call("getDocbaseConfig"));
        throw new DfException("DM_API_E_BADRPC", new Object[] { rpcName });
    }

    public ITypedData fetch(IDfId objectId) throws DfException
    {
        return object(m_channel.call("fetch", objectId.getId()));
    }

    /** A new object with a fresh id and the type's default values; it is stored only by save. */
    public ITypedData newObject(String typeName) throws DfException
    {
        return object(m_channel.call("newObject", typeName));
    }

    /** The server method of an ordinary save. */
    public static final String SAVE_METHOD = "save";

    /** Stores the object through the named server save method (e.g. UPDATE_FTINDEX_ATTRS); the object as stored. */
    public ITypedData save(String method, ITypedData data) throws DfException
    {
        return object(m_channel.call(method, WireData.toWire(data)));
    }

    /** Destroys the object, which must still have the given i_vstamp. */
    public void destroy(IDfId objectId, int vstamp) throws DfException
    {
        m_channel.call("destroy", objectId.getId(), vstamp);
    }

    public ILiteType getType(String typeName) throws DfException
    {
        return WireData.toLiteType((Map<?, ?>) m_channel.call("getType", typeName));
    }

    /**
     * The stored objects of the type (and its subtypes) whose attributes have the given values (a
     * repeating attribute matches when one of its values does); values are parameters, not DQL.
     */
    public List<ITypedData> findObjects(String typeName, Map<String, ?> values) throws DfException
    {
        List<ITypedData> found = new ArrayList<ITypedData>();
        for (Object wireObject : (List<?>) m_channel.call("findObjects", typeName, wireValues(values)))
            found.add(object(wireObject));
        return found;
    }

    /** The bytes of a content page of an object, in the format. */
    public byte[] getContent(IDfId objectId, String format, int page) throws DfException
    {
        return (byte[]) m_channel.call("getContent", objectId.getId(), format, page);
    }

    /** Runs a DQL statement. */
    public QueryResult query(String dql) throws DfException
    {
        return queryResult((Map<?, ?>) m_channel.call("query", dql));
    }

    /** Runs a server method (on the object, or on none: the null id) with its arguments; its rows. */
    public QueryResult apply(IDfId objectId, String method, Map<String, ?> arguments) throws DfException
    {
        return queryResult((Map<?, ?>) m_channel.call("apply", objectId.getId(), method, wireValues(arguments)));
    }

    /**
     * Runs a server method that answers one value (CLOSE_XQUERY, GET_XQUERY_PLAN): the method is
     * the server operation's name, its arguments the object id ("" for none) and the values of
     * the typed data by attribute name.
     */
    public Object applyForValue(String method, IDfId objectId, ITypedData arguments) throws DfException
    {
        HashMap<String, Object> wireArguments = new HashMap<String, Object>();
        for (int i = 0; arguments != null && i < arguments.getType().getAttrCount(); i++)
        {
            String name = arguments.getType().getAttr(i).getName();
            wireArguments.put(name, WireData.toWireValue(arguments.getValue(name, 0)));
        }
        return m_channel.call(method, objectId == null ? "" : objectId.getId(), wireArguments);
    }

    /**
     * Runs an XQuery on the targets (type 0: the named XML stores, 1: the full-text index) with its
     * options; the handle of its result stream (read with pull).
     */
    public int execXQuery(String xquery, IDfXQueryTargets targets, HashMap<String, String> options) throws DfException
    {
        return (Integer) m_channel.call("execXQuery", xquery, targets.getTargetType(),
                new ArrayList<String>(targets.getNames()), new HashMap<String, String>(options));
    }

    /** The next bytes of a result stream, at most length; fewer only at its end. */
    public byte[] pull(int handle, int length) throws DfException
    {
        return (byte[]) m_channel.call("pull", handle, length);
    }

    private static QueryResult queryResult(Map<?, ?> result) throws DfException
    {
        LiteType columns = new LiteType("dm_query_result", "", WireData.toAttributes((List<?>) result.get("attrs")));
        List<ITypedData> rows = new ArrayList<ITypedData>();
        for (Object wireRow : (List<?>) result.get("rows"))
        {
            List<?> values = (List<?>) wireRow;
            ITypedData row = new TypedData(columns, null);
            for (int i = 0; i < columns.getAttrCount(); i++)
                WireData.setValue(row, columns.getAttr(i), values.get(i));
            rows.add(row);
        }
        return new QueryResult(columns, rows);
    }

    /** Changes the password of the connection's user. */
    public void changePassword(String oldPassword, String newPassword) throws DfException
    {
        m_channel.call("changePassword", oldPassword, newPassword);
    }

    /** Sets another user's password (superuser). */
    public void resetPassword(String userName, String newPassword) throws DfException
    {
        m_channel.call("resetPassword", userName, newPassword);
    }

    /** A new login ticket for the user (the logged-in user, or any for a superuser). */
    public LoginTicket getLoginTicket(String userName) throws DfException
    {
        return loginTicket(m_channel.call("getLoginTicketFor", userName));
    }

    /** What the server knows of a login ticket: user_name, docbase_name, expires (ms), valid. */
    public Map<?, ?> dumpLoginTicket(String ticket) throws DfException
    {
        return (Map<?, ?>) m_channel.call("dumpLoginTicket", ticket);
    }

    public void beginTrans() throws DfException
    {
        m_channel.call("beginTrans");
        m_transactionOpen = true;
    }

    public void commitTrans() throws DfException
    {
        m_channel.call("commitTrans");
        m_transactionOpen = false;
    }

    public void abortTrans() throws DfException
    {
        m_transactionOpen = false;
        m_channel.call("abortTrans");
    }

    /** True between beginTrans and commitTrans or abortTrans. */
    public boolean isTransactionOpen()
    {
        return m_transactionOpen;
    }

    /** A new login ticket for the logged-in user. */
    public LoginTicket getLoginTicket() throws DfException
    {
        return loginTicket(m_channel.call("getLoginTicket"));
    }

    // ---- workflows, inbox, events, audit trail, signatures (stand-in WorkflowOps) ----

    /** Puts an item for the object into the user's inbox (an alias reference resolves in the alias set); the queue item's id. */
    public IDfId inboxItemAppend(IDfId objectId, String user, int priority, String eventType, boolean sendMail,
                                 String message, IDfTime dueDate, String aliasSet) throws DfException
    {
        return id(m_channel.call("inboxItemAppend", objectId.getId(), user, priority, eventType, sendMail, message,
                                 WireData.toWireValue(dueDate), aliasSet));
    }

    /** Adds a package to the workflow at an activity's input port; the package's id. */
    public IDfId wflowAddPackage(IDfId workflowId, String activityName, String portName, String packageName,
                                 String packageType, IDfId noteId, boolean persistentNote, IDfList componentIds,
                                 IDfList componentNames, int skillLevel, String aliasSet) throws DfException
    {
        return id(m_channel.call("wflowAddPackage", workflowId.getId(), activityName, portName, packageName, packageType,
                                 noteId.getId(), persistentNote, list(componentIds), list(componentNames), skillLevel,
                                 aliasSet));
    }

    public void wflowRemovePackage(IDfId workflowId, String activityName, String portName, String packageName)
        throws DfException
    {
        m_channel.call("wflowRemovePackage", workflowId.getId(), activityName, portName, packageName);
    }

    /** The value an alias reference ("%alias", "%set.alias") has in the object's alias set or the given one. */
    public String aliasSetResolveAlias(IDfId objectId, String scopeAlias, String aliasSet) throws DfException
    {
        return (String) m_channel.call("aliasSetResolveAlias", objectId.getId(), scopeAlias, aliasSet);
    }

    public void wflowSetPerformers(IDfId workflowId, String activityName, IDfList performers) throws DfException
    {
        m_channel.call("wflowSetPerformers", workflowId.getId(), activityName, list(performers));
    }

    public void wflowSetSupervisor(IDfId workflowId, String supervisorName) throws DfException
    {
        m_channel.call("wflowSetSupervisor", workflowId.getId(), supervisorName);
    }

    public IDfId wflowAddAttachment(IDfId workflowId, String componentType, IDfId componentId, String componentName)
        throws DfException
    {
        return id(m_channel.call("wflowAddAttachment", workflowId.getId(), componentType, componentId.getId(),
                                 componentName));
    }

    public void wflowRemoveAttachment(IDfId workflowId, IDfId attachmentId) throws DfException
    {
        m_channel.call("wflowRemoveAttachment", workflowId.getId(), attachmentId.getId());
    }

    public void wflowSetSkillLevel(IDfId workflowId, String packageName, int skillLevel) throws DfException
    {
        m_channel.call("wflowSetSkillLevel", workflowId.getId(), packageName, skillLevel);
    }

    /** Halts the workflow (activitySeqno -1) or one of its activities. */
    public void wflowHalt(IDfId workflowId, int activitySeqno) throws DfException
    {
        m_channel.call("wflowHalt", workflowId.getId(), activitySeqno);
    }

    /** Resumes a halted workflow (activitySeqno -1) or activity, or a paused work item. */
    public void wflowResume(IDfId objectId, int activitySeqno) throws DfException
    {
        m_channel.call("wflowResume", objectId.getId(), activitySeqno);
    }

    /**
     * An action on a work item: acquire, complete, pause, delegate (arguments: the user), repeat
     * (the users), setOutput (the output ports), setPriority (the priority).
     */
    public void workitemAction(IDfId workitemId, String action, IDfList arguments) throws DfException
    {
        m_channel.call("workitemAction", workitemId.getId(), action, list(arguments));
    }

    /** Removes an item from its user's inbox. */
    public void dequeue(IDfId queueItemId) throws DfException
    {
        m_channel.call("dequeue", queueItemId.getId());
    }

    /** The user's inbox items not reported before (which are reported now). */
    public QueryResult getEvents() throws DfException
    {
        return queryResult((Map<?, ?>) m_channel.call("getEvents"));
    }

    /** Whether the user's inbox has items not reported by getEvents. */
    public boolean anyEvents() throws DfException
    {
        return (Boolean) m_channel.call("anyEvents");
    }

    /** Registers the user for the event on the object: it queues an item with the message into the user's inbox. */
    public void registerEvent(IDfId objectId, String event, String message, int priority, boolean sendMail)
        throws DfException
    {
        m_channel.call("registerEvent", objectId.getId(), event, message, priority, sendMail);
    }

    public void unregisterEvent(IDfId objectId, String event) throws DfException
    {
        m_channel.call("unregisterEvent", objectId.getId(), event);
    }

    /** Validates a process or activity definition. */
    public void validate(IDfId objectId) throws DfException
    {
        m_channel.call("validate", objectId.getId());
    }

    /** Audits the event on an object (its id) or on a type and its subtypes (its name). */
    public void audit(String objectIdOrType, String event) throws DfException
    {
        m_channel.call("audit", objectIdOrType, event);
    }

    public void unaudit(String objectIdOrType, String event) throws DfException
    {
        m_channel.call("unaudit", objectIdOrType, event);
    }

    /** Writes an audit-trail record of the event on the object (with up to 5 texts); its id. */
    public IDfId createAudit(IDfId objectId, String event, IDfList texts) throws DfException
    {
        return id(m_channel.call("createAudit", objectId.getId(), event, list(texts)));
    }

    /** Fails unless the audit-trail record is as written. */
    public void verifyAudit(IDfId auditTrailId) throws DfException
    {
        m_channel.call("verifyAudit", auditTrailId.getId());
    }

    /** The user signs off the object with the password; the audit-trail record's id. */
    public IDfId signoff(IDfId objectId, String user, String password, String reason) throws DfException
    {
        return id(m_channel.call("signoff", objectId.getId(), user, password, reason));
    }

    /** An electronic signature of the object by the user, whose password is checked; its audit-trail record's id. */
    public IDfId addESignature(IDfId objectId, String user, String password, String reason) throws DfException
    {
        return id(m_channel.call("addESignature", objectId.getId(), user, password, reason));
    }

    /** A digital signature of the object by the user; its audit-trail record's id. */
    public IDfId addDigitalSignature(IDfId objectId, String user, String reason) throws DfException
    {
        return id(m_channel.call("addDigitalSignature", objectId.getId(), user, reason));
    }

    /** Fails unless the object has electronic signatures, intact, and is unchanged since signed. */
    public void verifyESignature(IDfId objectId) throws DfException
    {
        m_channel.call("verifyESignature", objectId.getId());
    }

    private static HashMap<String, Object> wireValues(Map<String, ?> values)
    {
        HashMap<String, Object> wireValues = new HashMap<String, Object>();
        for (Map.Entry<String, ?> e : values.entrySet())
            wireValues.put(e.getKey(), WireData.toWireValue(e.getValue()));
        return wireValues;
    }

    private static LoginTicket loginTicket(Object reply)
    {
        Map<?, ?> ticket = (Map<?, ?>) reply;
        return new LoginTicket((String) ticket.get("ticket"), (Long) ticket.get("expires"));
    }

    private static IDfId id(Object wireId)
    {
        return new DfId((String) wireId);
    }

    private static ArrayList<Object> list(IDfList values) throws DfException
    {
        ArrayList<Object> list = new ArrayList<Object>();
        for (int i = 0; values != null && i < values.getCount(); i++)
            list.add(WireData.toWireValue(values.get(i)));
        return list;
    }

    /** The columns of a query and its rows. */
    public static final class QueryResult
    {
        QueryResult(ILiteType columns, List<ITypedData> rows)
        {
            m_columns = columns;
            m_rows = rows;
        }

        public ILiteType getColumns()
        {
            return m_columns;
        }

        public List<ITypedData> getRows()
        {
            return m_rows;
        }

        private final ILiteType m_columns;
        private final List<ITypedData> m_rows;
    }

    /** A login ticket and when it expires (ms since 1970). */
    public static final class LoginTicket
    {
        LoginTicket(String ticket, long expirationTime)
        {
            m_ticket = ticket;
            m_expirationTime = expirationTime;
        }

        public String getTicket()
        {
            return m_ticket;
        }

        public long getExpirationTime()
        {
            return m_expirationTime;
        }

        private final String m_ticket;
        private final long m_expirationTime;
    }

    private static ITypedData object(Object wireObject) throws DfException
    {
        return WireData.toTypedData((Map<?, ?>) wireObject);
    }

    private final RpcChannel m_channel;
    private boolean m_transactionOpen;
}
