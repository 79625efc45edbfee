/*
 * Holds one logged-in session over an RpcChannel and the DocbaseApi built on that channel. The
 * factory constructs it and calls connect once; authenticate may later switch it to another user.
 * Both logins end in loggedIn, which records the server's user name, the login, the client details
 * and the time. quiesce aborts an open transaction, and close sends disconnect and closes the
 * channel; the reuse count and manager are stored for whoever pools it.
 */
package com.seldevia.fc.client.impl.connection.docbase.netwise;

import com.seldevia.fc.client.impl.Server;
import com.seldevia.fc.client.impl.connection.RpcChannel;
import com.seldevia.fc.client.impl.connection.docbase.ClientInfo;
import com.seldevia.fc.client.impl.connection.docbase.DocbaseApi;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnectionManager;
import com.seldevia.fc.client.impl.docbase.IDocbaseSpec;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfPasswordEncoder;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfLoginInfo;

import java.util.Map;

/**
 * A connection to a repository server over the RpcChannel protocol. It is logged in once made
 * (connect) and may be logged in again for another user (authenticate).
 */
public class NetwiseDocbaseConnection implements IDocbaseConnection
{
    /**
     * Package-private, so only code in this package makes connections, and it must call connect
     * before handing one out.
     */
    NetwiseDocbaseConnection(IDocbaseSpec docbaseSpec, Server server, RpcChannel channel)
    {
        m_docbaseSpec = docbaseSpec;
        m_server = server;
        m_channel = channel;
        m_api = new DocbaseApi(channel);
    }

    /** Logs in for the first time; on failure the connection is closed. */
    void connect(IDfLoginInfo loginInfo, ClientInfo clientInfo) throws DfException
    {
        // The decoded copy supplies user and password for the wire; loggedIn stores the login as
        // it was given.
        IDfLoginInfo login = DfPasswordEncoder.decode(loginInfo);
        m_channel.setUser(login.getUser());
        try
        {
            loggedIn((Map<?, ?>) m_channel.call("connect", m_docbaseSpec.getDocbase(), login.getUser(),
                                                login.getPassword()), loginInfo, clientInfo);
        }
        catch (DfException e)
        {
            // A failed first login closes the channel so the socket does not stay open, and the
            // exception reaches the caller.
            m_channel.close();
            throw e;
        }
    }

    public void authenticate(IDfLoginInfo loginInfo, ClientInfo clientInfo, boolean remember, boolean trusted,
                             boolean resetState) throws DfException
    {
        // The previous user's transaction is aborted before the new login is sent, while the
        // earlier login is still the current one.
        if (resetState)
            quiesce();
        IDfLoginInfo login = DfPasswordEncoder.decode(loginInfo);
        m_channel.setUser(login.getUser());
        // Unlike connect, a failure here does not close the channel.
        loggedIn((Map<?, ?>) m_channel.call("authenticate", login.getUser(), login.getPassword()), loginInfo,
                 clientInfo);
    }

    /**
     * Runs only after the server accepted a login; user_name comes from the server's answer, not
     * from the name the caller sent.
     */
    private void loggedIn(Map<?, ?> session, IDfLoginInfo loginInfo, ClientInfo clientInfo)
    {
        m_userName = (String) session.get("user_name");
        m_loginInfo = loginInfo;
        m_clientInfo = clientInfo;
        // Wall-clock milliseconds since 1970, as read by getTimeOfLastAuthenticate.
        m_timeOfLastAuthenticate = System.currentTimeMillis();
    }

    public IDocbaseSpec getDocbaseSpec()
    {
        return m_docbaseSpec;
    }

    public Server getServer()
    {
        return m_server;
    }

    public DocbaseApi getDocbaseApi()
    {
        return m_api;
    }

    public ILiteType getLiteType(String typeName) throws DfException
    {
        return m_api.getType(typeName);
    }

    public IDfLoginInfo getLoginInfo()
    {
        return m_loginInfo;
    }

    public void setLoginInfo(IDfLoginInfo loginInfo)
    {
        m_loginInfo = loginInfo;
    }

    public void setClientInfo(ClientInfo clientInfo, boolean notifyServer)
    {
        m_clientInfo = clientInfo;
    }

    public long getTimeOfLastAuthenticate()
    {
        return m_timeOfLastAuthenticate;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public void setConnectionManager(IDocbaseConnectionManager manager)
    {
        m_connectionManager = manager;
    }

    public IDocbaseConnectionManager getConnectionManager()
    {
        return m_connectionManager;
    }

    public int getReuseCount()
    {
        return m_reuseCount;
    }

    public void incrementReuseCount()
    {
        m_reuseCount++;
    }

    /** The server protocol has no restricted logins. */
    public boolean isRestricted()
    {
        return false;
    }

    public int getServerProximity()
    {
        // Comes from the Server that the factory built from the docbroker's server map.
        return m_server.getProximity();
    }

    /** The server protocol carries no server messages, so none are ever queued. */
    public void flushMessages()
    {
    }

    public void quiesce()
    {
        // With no open transaction nothing is sent, and a failing abort is ignored, so handing the
        // connection back cannot fail here.
        if (m_api.isTransactionOpen())
        {
            try
            {
                m_api.abortTrans();
            }
            catch (DfException e)
            {
                // the server ends the transaction with the connection
            }
        }
    }

    public void close()
    {
        // Only an open channel gets the disconnect call and is closed; a failing disconnect still
        // leads to the close.
        if (m_channel.isOpen())
        {
            try
            {
                m_channel.call("disconnect");
            }
            catch (DfException e)
            {
                // closing anyway
            }
            m_channel.close();
        }
    }

    public boolean applyForBool(String method, IDfId objectId, ITypedData arguments, boolean flush, boolean readOnly,
                                boolean isPublic) throws DfException
    {
        // Any answer other than Boolean.TRUE, including null, gives false.
        return Boolean.TRUE.equals(m_api.applyForValue(method, objectId, arguments));
    }

    public String applyForString(String method, IDfId objectId, ITypedData arguments, boolean flush, boolean readOnly,
                                 boolean isPublic) throws DfException
    {
        // The answer is cast, so an answer that is not text throws ClassCastException; null stays
        // null.
        return (String) m_api.applyForValue(method, objectId, arguments);
    }

    @Override
    public String toString()
    {
        // The host part is empty when no client details have been set.
        return "Connection to " + m_docbaseSpec + " at " + m_server + " for " + m_userName + " from "
               + (m_clientInfo == null ? "" : m_clientInfo.getHostName());
    }

    private final IDocbaseSpec m_docbaseSpec;
    private final Server m_server;
    private final RpcChannel m_channel;
    private final DocbaseApi m_api;
    private IDfLoginInfo m_loginInfo;
    private ClientInfo m_clientInfo;
    private String m_userName;
    /**
     * Stays 0 until the first successful login.
     */
    private long m_timeOfLastAuthenticate;
    private IDocbaseConnectionManager m_connectionManager;
    /**
     * Raised by incrementReuseCount and never reset here.
     */
    private int m_reuseCount;
}
