/*
 * Turns a repository name into a logged-in NetwiseDocbaseConnection. getServers asks the docbroker
 * client for the repository's server map, keeps the open servers and sorts them.
 * newDocbaseConnection then opens a socket to each server in turn through openSocket; at the first
 * one that connects, it wraps the socket in an RpcChannel and logs in. Socket failures move on to
 * the next server, while any DfException from the login ends the search.
 */
package com.seldevia.fc.client.impl.connection.docbase.netwise;

import com.seldevia.fc.client.DfIOException;
import com.seldevia.fc.client.IDfDocbrokerClient;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.impl.Server;
import com.seldevia.fc.client.impl.connection.RpcChannel;
import com.seldevia.fc.client.impl.connection.docbase.ClientInfo;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnectionFactory;
import com.seldevia.fc.client.impl.docbase.IDocbaseSpec;
import com.seldevia.fc.client.impl.docbroker.DocbrokerClient;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfLoginInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Opens connections to the servers a docbroker lists for the repository: the open servers in
 * order of proximity (then of address), the first that can be reached; a refused login is not
 * tried on the other servers.
 */
public class NetwiseDocbaseConnectionFactory implements IDocbaseConnectionFactory
{
    /**
     * Uses the process-wide DocbrokerClient.
     */
    public NetwiseDocbaseConnectionFactory()
    {
        this(DocbrokerClient.getInstance());
    }

    public NetwiseDocbaseConnectionFactory(IDfDocbrokerClient docbrokerClient)
    {
        m_docbrokerClient = docbrokerClient;
    }

    public IDocbaseConnection newDocbaseConnection(IDocbaseSpec docbaseSpec, IDfLoginInfo loginInfo,
                                                   ClientInfo clientInfo) throws DfException
    {
        // Thrown when no server is listed; each unreachable server replaces it, so the caller sees
        // the last communication failure.
        DfException failure = new DfException("DM_DOCBROKER_E_NO_SERVERS", new Object[] { docbaseSpec.getDocbase() });
        for (Server server : getServers(docbaseSpec.getDocbase()))
        {
            RpcChannel channel;
            try
            {
                channel = new RpcChannel(openSocket(server.getConnectionAddress()));
            }
            catch (IOException e)
            {
                failure = DfIOException.newCommunicationFailureException(e);
                continue;
            }
            NetwiseDocbaseConnection connection = new NetwiseDocbaseConnection(docbaseSpec, server, channel);
            // On a refused login, connect closes its channel and throws; that exception leaves
            // this method without trying the remaining servers.
            connection.connect(loginInfo, clientInfo);
            return connection;
        }
        throw failure;
    }

    private List<Server> getServers(String docbaseName) throws DfException
    {
        IDfTypedObject map = m_docbrokerClient.getServerMap(docbaseName);
        List<Server> servers = new ArrayList<Server>();
        for (int i = 0; i < map.getValueCount("r_server_name"); i++)
        {
            // Status is compared ignoring case, so "open" and "OPEN" count too; rows with any
            // other status are dropped.
            if (map.getRepeatingString("r_last_status", i).equalsIgnoreCase("Open"))
            {
                servers.add(new Server(map.getRepeatingString("r_server_name", i),
                                       map.getRepeatingString("r_server_version", i),
                                       map.getRepeatingString("i_server_connection_address", i),
                                       map.getRepeatingInt("r_client_proximity", i)));
            }
        }
        // Lower proximity comes first, e.g. proximity 1 at "b:1489" before proximity 2 at
        // "a:1489"; at equal proximity, "a:1489" comes before "b:1489" by address text.
        servers.sort(Comparator.comparingInt(Server::getProximity).thenComparing(Server::getConnectionAddress));
        return servers;
    }

    private static Socket openSocket(String address) throws IOException
    {
        // The last colon splits host from port, so "::1:1489" gives host "::1" and port 1489; the
        // port text is trimmed before parsing.
        int colon = address.lastIndexOf(':');
        if (colon < 0)
            throw new IOException("Bad server address " + address);
        Socket socket = new Socket();
        try
        {
            socket.connect(new InetSocketAddress(address.substring(0, colon),
                                                 Integer.parseInt(address.substring(colon + 1).trim())));
        }
        catch (IOException | RuntimeException e)
        {
            // A port that is not a number throws NumberFormatException, which is wrapped into an
            // IOException so the caller treats it like an unreachable server; the socket is closed
            // first either way.
            socket.close();
            throw e instanceof IOException ? (IOException) e : new IOException(e.getMessage(), e);
        }
        return socket;
    }

    private final IDfDocbrokerClient m_docbrokerClient;
}
