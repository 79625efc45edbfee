/*
 * Tests the connection manager under level2 pooling with at most one connection. While the first
 * connection is held, a second request is refused. A released connection is handed back for the
 * same login, and a wrong password is refused and discards the pooled connection. The next good
 * login then gets a new one.
 */
package com.seldevia.fc.client.impl.connection.docbase;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.DfAuthenticationException;
import com.seldevia.fc.client.DfOutOfSessionsException;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.connection.docbase.netwise.NetwiseDocbaseConnectionFactory;
import com.seldevia.fc.client.impl.docbase.DocbaseSpec;
import com.seldevia.fc.client.impl.docbase.IDocbaseSpec;
import com.seldevia.fc.common.DfLoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DocbaseConnectionManagerTest
{
    private RepositoryFixture m_fixture;

    @Before
    public void start() throws Exception
    {
        // Pool mode level2 and a maximum count of 1 are passed to the fixture, so the second
        // request below finds no connection left.
        m_fixture = RepositoryFixture.start("dfc.session.pool.mode", "level2", "dfc.session.max_count", "1");
    }

    @After
    public void stop()
    {
        m_fixture.close();
    }

    /** level2 reuses a released connection; a bad password is refused; over the maximum fails. */
    @Test
    public void poolsReauthenticatesAndLimits() throws Exception
    {
        DocbaseConnectionManager manager = new DocbaseConnectionManager(new NetwiseDocbaseConnectionFactory());
        IDocbaseSpec spec = new DocbaseSpec("repo1");
        ClientInfo clientInfo = new ClientInfo();
        IDocbaseConnection connection = manager.getDocbaseConnection(spec, new DfLoginInfo("user1", "secret"), clientInfo);
        try
        {
            manager.getDocbaseConnection(spec, new DfLoginInfo("user1", "secret"), clientInfo);
            fail();
        }
        catch (DfOutOfSessionsException e)
        {
            // the one allowed connection is in use
        }
        manager.release(connection);
        // After release, the same login gets the very same object back rather than a new
        // connection.
        assertSame(connection, manager.getDocbaseConnection(spec, new DfLoginInfo("user1", "secret"), clientInfo));
        // Released again so that the wrong-password request finds it in the pool.
        manager.release(connection);
        try
        {
            manager.getDocbaseConnection(spec, new DfLoginInfo("user1", "wrong"), clientInfo);
            fail();
        }
        catch (DfAuthenticationException e)
        {
            // the pooled connection is closed
        }
        IDocbaseConnection fresh = manager.getDocbaseConnection(spec, new DfLoginInfo("user1", "secret"), clientInfo);
        // A different object from the first connection, which the failed login discarded.
        assertNotSame(connection, fresh);
        manager.release(fresh);
        // fresh is released first, so it is one of the unused connections this disposes.
        manager.disposeUnusedConnections();
    }
}
