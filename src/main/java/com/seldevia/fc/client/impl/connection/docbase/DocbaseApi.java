package com.seldevia.fc.client.impl.connection.docbase;

import com.seldevia.fc.client.DfGetObjectOptions;
import com.seldevia.fc.client.impl.connection.RpcChannel;
import com.seldevia.fc.client.impl.connection.WireData;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.LiteType;
import com.seldevia.fc.client.impl.typeddata.TypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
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

    /** Stores the object (new or changed) and returns it as stored. */
    public ITypedData save(ITypedData data) throws DfException
    {
        return object(m_channel.call("save", WireData.toWire(data)));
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

    /** Runs a DQL statement. */
    public QueryResult query(String dql) throws DfException
    {
        Map<?, ?> result = (Map<?, ?>) m_channel.call("query", dql);
        LiteType columns = new LiteType("dm_query_result", "", WireData.toAttributes((List<?>) result.get("attrs")));
        List<ITypedData> rows = new ArrayList<ITypedData>();
        for (Object wireRow : (List<?>) result.get("rows"))
        {
            List<?> values = (List<?>) wireRow;
            ITypedData row = new TypedData(columns, null);
            for (int i = 0; i < columns.getAttrCount(); i++)
            {
                String name = columns.getAttr(i).getName();
                if (!columns.getAttr(i).isRepeating())
                    row.setValue(name, 0, values.get(i));
                else
                {
                    List<?> list = (List<?>) values.get(i);
                    for (int j = 0; j < list.size(); j++)
                        row.setValue(name, j, list.get(j));
                }
            }
            rows.add(row);
        }
        return new QueryResult(columns, rows);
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
        Map<?, ?> ticket = (Map<?, ?>) m_channel.call("getLoginTicket");
        return new LoginTicket((String) ticket.get("ticket"), (Long) ticket.get("expires"));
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
