/*
 * Tests that the ticket watchdog renews only login tickets close to expiry. Two sessions log in
 * with a login ticket as password, one under a short and one under a long ticket lifetime set on
 * the fixture repository. Both are registered with a watchdog, and the test waits for the short
 * one's expiry time to move.
 */
package com.seldevia.fc.client.impl.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfLoginInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TicketWatchdogTest
{
    private RepositoryFixture m_fixture;
    /**
     * Keeps the session handles so they can be disconnected once the watchdog no longer holds
     * their sessions.
     */
    private final List<IDfSession> m_handles = new ArrayList<IDfSession>();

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

    /** A ticket that expires within interval + 30 s is refreshed; a later one is not. */
    @Test
    public void refreshesTicketsThatExpireSoon() throws Exception
    {
        // At 20 s the ticket expires inside the window of the interval plus 30 s; at 10 min, that
        // is 600 s, it lies well outside.
        m_fixture.m_repository.setLoginTicketLifetime(20 * 1000);
        Session soon = ticketSession();
        m_fixture.m_repository.setLoginTicketLifetime(10 * 60 * 1000);
        Session later = ticketSession();
        long soonExpiration = soon.getTicketExpirationTime();
        String soonTicket = soon.getLoginInfo().getPassword();
        long laterExpiration = later.getTicketExpirationTime();
        TicketWatchdog watchdog = new TicketWatchdog(100);
        watchdog.register(soon);
        watchdog.register(later);
        long deadline = System.currentTimeMillis() + 5000;
        while (soon.getTicketExpirationTime() == soonExpiration && System.currentTimeMillis() < deadline)
            Thread.sleep(20);
        assertTrue(soon.getTicketExpirationTime() > soonExpiration);
        // The login info's password is the ticket, so a refresh changes it.
        assertNotEquals(soonTicket, soon.getLoginInfo().getPassword());
        assertEquals(laterExpiration, later.getTicketExpirationTime());
        watchdog.unregister(soon);
        watchdog.unregister(later);
        for (IDfSession handle : m_handles)
            handle.disconnect();
    }

    /**
     * Gets a ticket from an ordinary session, then logs in again with that ticket as password; the
     * referenceSession and dereferenceSession pair yields the underlying Session without holding
     * it.
     */
    private Session ticketSession() throws Exception
    {
        IDfSession owner = m_fixture.newSession();
        String ticket = owner.getLoginTicket();
        owner.disconnect();
        SessionHandle handle = (SessionHandle) DfClient.getLocalClient().newSession("repo1", new DfLoginInfo("user1", ticket));
        m_handles.add(handle);
        Session session = (Session) handle.referenceSession();
        handle.dereferenceSession(session);
        return session;
    }
}
