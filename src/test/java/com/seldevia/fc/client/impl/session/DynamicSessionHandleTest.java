/*
 * Tests the dynamic and weak handles taken from a session that a session manager hands out, with a
 * dynamic delay of 1 set in the fixture. The weak handle shows whether a session is currently
 * held. A call on the dynamic handle borrows one, and it goes back after the delay. Disconnecting
 * through the dynamic handle is refused.
 */
package com.seldevia.fc.client.impl.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfRuntimeException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DynamicSessionHandleTest
{
    private RepositoryFixture m_fixture;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start("dfc.session.dynamic_delay", "1");
    }

    @After
    public void stop()
    {
        m_fixture.close();
    }

    /** Each use borrows a session from the manager, given back after the delay; disconnect is refused. */
    @Test
    public void borrowsForEachUseAndGivesBackAfterTheDelay() throws Exception
    {
        IDfSessionManager manager = m_fixture.newSessionManager();
        ISession owned = (ISession) manager.getSession("repo1");
        ISession dynamic = owned.getDynamicHandle();
        ISession weak = owned.getWeakHandle();
        owned.disconnect();
        // Once the owned handle disconnects, nothing holds a session.
        assertFalse(weak.isConnected());

        assertEquals("user1", dynamic.getLoginUserName());
        assertTrue(weak.isConnected());
        // Polls for up to five seconds until the borrowed session has been given back.
        long deadline = System.currentTimeMillis() + 5000;
        while (weak.isConnected() && System.currentTimeMillis() < deadline)
            Thread.sleep(50);
        assertFalse(weak.isConnected());
        // A later call borrows again.
        assertEquals("repo1", dynamic.getDocbaseName());

        try
        {
            dynamic.disconnect();
            fail();
        }
        catch (DfRuntimeException e)
        {
            assertEquals("DFC_SESSION_HANDLE_RESTRICTION", e.getMessageId());
        }
    }
}
