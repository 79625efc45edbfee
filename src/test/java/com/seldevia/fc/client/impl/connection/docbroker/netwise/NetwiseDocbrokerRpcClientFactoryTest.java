/*
 * Tests the factory that opens docbroker RPC clients, either from an entry of a docbroker map
 * picked by index or from a host and port given directly. The first test points two map entries at
 * the fixture's docbroker and reads repo1's server map through one of them. The second connects to
 * a port that was just freed and checks that repeated failures lead to the address being excluded.
 */
package com.seldevia.fc.client.impl.connection.docbroker.netwise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.DfIOException;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.connection.docbroker.IDocbrokerRpcClient;
import com.seldevia.fc.client.impl.docbroker.DocbrokerMap;
import com.seldevia.fc.client.impl.docbroker.DocbrokerMapHelper;
import com.seldevia.fc.client.impl.typeddata.ITypedData;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NetwiseDocbrokerRpcClientFactoryTest
{
    private RepositoryFixture m_fixture;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
    }

    @After
    public void stop()
    {
        m_fixture.close();
    }

    /** A plain connection serves repo1's server map; "native first" settles on plain. */
    @Test
    public void plainConnectionServesTheServerMap() throws Exception
    {
        int port = m_fixture.m_server.getDocbrokerPort();
        DocbrokerMap map = DocbrokerMapHelper.createDocbrokerMap();
        // Two identical entries make indexes 0 and 1 both valid; only entry 1 gets a secure
        // connect mode.
        DocbrokerMapHelper.addDocbrokerEntry(map, "127.0.0.1", port, null, 5);
        DocbrokerMapHelper.addDocbrokerEntry(map, "127.0.0.1", port, null, 5);
        map.setSecureConnectMode(1, DocbrokerMap.TRY_NATIVE_FIRST);
        NetwiseDocbrokerRpcClientFactory factory = new NetwiseDocbrokerRpcClientFactory();
        IDocbrokerRpcClient client = factory.newDocbrokerRpcClient(map, 0);
        try
        {
            ITypedData serverMap = client.getServerMap("repo1");
            assertEquals("repo1", serverMap.getString("r_server_name"));
            // The server map gives the fixture repository server's own port on the loopback
            // address.
            assertEquals("127.0.0.1:" + m_fixture.m_repositoryServer.getPort(),
                         serverMap.getString("i_server_connection_address"));
        }
        finally
        {
            client.close();
        }
        factory.newDocbrokerRpcClient(map, 1).close();
        // After a connection through entry 1 under try-native-first, the map records native-only
        // for that entry.
        assertEquals(DocbrokerMap.NATIVE_ONLY, map.getSecureConnectMode(1));
    }

    /**
     * A closed port fails with DfIOException; after the threshold (3) failures it is excluded.
     * The address 127.0.0.2 keeps the exclusion away from the stand-ins, which listen on 127.0.0.1.
     */
    @Test
    public void closedPortFailsAndIsThenExcluded() throws Exception
    {
        int port;
        // Binding to port 0 lets the system pick a free port; the socket closes at once, so later
        // connections to that port fail.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        NetwiseDocbrokerRpcClientFactory factory = new NetwiseDocbrokerRpcClientFactory();
        for (int attempt = 0; attempt < 4; attempt++)
        {
            try
            {
                factory.newDocbrokerRpcClient("127.0.0.2", port, 5);
                fail();
            }
            catch (DfIOException e)
            {
                // Attempts 0, 1 and 2 fail without the exclusion message; after those three
                // failures, attempt 3 is refused as excluded.
                assertEquals(attempt == 3, e.getMessage().contains("DFC_DOCBROKER_EXCLUDED"));
            }
        }
    }
}
