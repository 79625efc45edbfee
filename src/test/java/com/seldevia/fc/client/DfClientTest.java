/*
 * Tests the client entry points against a fixture started with dfc.batch_hint_size set to 20 and
 * closed after each test. It covers the static accessors, configuration, docbroker and docbase
 * maps, server and ACS server maps, new, shared and adopted sessions, authentication and network
 * locations. Some tests override preferences through PreferencesFixture on the temporary folder,
 * to turn tracing on or to point the global registry at repo1. Objects the client reads, such as
 * ACS configs and network location maps, are created directly in the fixture's repository before
 * the call.
 */
package com.seldevia.fc.client;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.DfPasswordEncoder;
import com.seldevia.fc.common.PreferencesFixture;
import com.seldevia.fc.tracing.impl.Tracing;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DfClientTest
{
    /**
     * Used as the preferences root and as the tracing directory.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private RepositoryFixture m_fixture;

    @Before
    public void start() throws Exception
    {
        // The extra preference pair is read back as 20 through getClientConfig in configAndMaps.
        m_fixture = RepositoryFixture.start("dfc.batch_hint_size", "20");
    }

    @After
    public void stop()
    {
        m_fixture.close();
    }

    /** Every entry point reaches the one ClientImpl, also while tracing is on. */
    @Test
    public void everyEntryPointReachesTheOneClient() throws Exception
    {
        // Every static accessor returns the same instance. A new DfClient is a separate object.
        IDfClient client = DfClient.getLocalClient();
        assertNotNull(client);
        assertSame(client, DfClient.getLocalClientEx());
        assertSame(client, DfClient.getLocalClient32());
        assertSame(client, DfClient.getInstance());
        assertNotSame(client, new DfClient());
        // Tracing is turned on with the trace directory in the temporary folder. restore in
        // finally stops these preferences from reaching later tests even when an assertion fails.
        PreferencesFixture.use(m_folder.getRoot(), "dfc.tracing.enable", "true", "dfc.tracing.dir", m_folder.getRoot().getPath());
        try
        {
            assertSame(client, DfClient.getLocalClient());
            // The trace file must record the getLocalClient call made while tracing was on.
            String trace = new String(Files.readAllBytes(new File(Tracing.getTraceFileName()).toPath()));
            assertTrue(trace, trace.contains("getLocalClient"));
        }
        finally
        {
            PreferencesFixture.restore();
        }
    }

    /** The version is the same non-empty text every time. */
    @Test
    public void versionIsStable()
    {
        String version = DfClient.getDFCVersion();
        assertFalse(version.isEmpty());
        assertEquals(version, DfClient.getDFCVersion());
    }

    /** The configured docbroker, the docbase map it serves, and the client config. */
    @Test
    public void configAndMaps() throws Exception
    {
        IDfClient client = DfClient.getLocalClient();
        IDfTypedObject docbrokers = client.getDocbrokerMap();
        // The single configured docbroker is the loopback host on the fixture's docbroker port.
        assertEquals(1, docbrokers.getValueCount("host_name"));
        assertEquals("127.0.0.1", docbrokers.getRepeatingString("host_name", 0));
        assertEquals(m_fixture.m_server.getDocbrokerPort(), docbrokers.getRepeatingInt("port_number", 0));
        IDfDocbaseMap docbases = client.getDocbaseMap();
        assertEquals(1, docbases.getDocbaseCount());
        assertEquals("repo1", docbases.getDocbaseName(0));
        assertEquals("6.5.0.200", docbases.getServerVersion(0));
        assertEquals("Example repository", docbases.getDocbaseDescription(0));
        assertEquals(20, client.getClientConfig().getInt("dfc.batch_hint_size"));
        // The repeating dfc.docbroker.port holds the port as text.
        assertEquals(String.valueOf(m_fixture.m_server.getDocbrokerPort()),
                     client.getClientConfig().getRepeatingString("dfc.docbroker.port", 0));
    }

    /** C7 / D5: a docbroker asked directly gives the server map of a repository it serves, null for others. */
    @Test
    public void serverMapsFromASpecificDocbroker() throws Exception
    {
        IDfDocbrokerClient docbrokerClient = new com.seldevia.com.DfClientX().getDocbrokerClient();
        String port = String.valueOf(m_fixture.m_server.getDocbrokerPort());
        IDfTypedObject map = docbrokerClient.getServerMapFromSpecificDocbroker("repo1", "", "127.0.0.1", port);
        // The fixture's server is listed with proximity 1. An unknown repository gives null.
        assertEquals(1, map.getRepeatingInt("r_client_proximity", 0));
        assertNull(docbrokerClient.getServerMapFromSpecificDocbroker("nosuch", "", "127.0.0.1", port));
        // There is no ACS map until a dm_acs_config exists. After one is created, the server name
        // comes from object_name and the host from the host part of its base URL.
        assertNull(docbrokerClient.getAcsServerMapFromSpecificDocbroker("repo1", "", "127.0.0.1", port));
        m_fixture.m_repository.create("dm_acs_config", values("object_name", "acs1",
            "acs_base_url", List.of("http://acs.example:9080/ACS/servlet/ACS")));
        map = docbrokerClient.getAcsServerMapFromSpecificDocbroker("repo1", "", "127.0.0.1", port);
        assertEquals("acs1", map.getString("r_server_name"));
        assertEquals("acs.example", map.getString("r_host_name"));
    }

    /** An ACS server reported unavailable is left out of the ACS server map. */
    @Test
    public void unavailableAcsServerLeftOutOfTheMap() throws Exception
    {
        // Two ACS configs, north and south, each with its own base URL.
        for (String name : List.of("north", "south"))
        {
            m_fixture.m_repository.create("dm_acs_config", values("object_name", name,
                "acs_base_url", List.of("http://" + name + ".example:9080/ACS/servlet/ACS")));
        }
        // north is marked unavailable by its exact base URL.
        DfClient.getLocalClient().addUnavailableAcsServer("http://north.example:9080/ACS/servlet/ACS");
        IDfTypedObject map = new com.seldevia.com.DfClientX().getDocbrokerClient().getAcsServerMapFromSpecificDocbroker(
                "repo1", "", "127.0.0.1", String.valueOf(m_fixture.m_server.getDocbrokerPort()));
        // Only south remains. r_host_name also has one value, so the whole north entry is left out
        // and not just its name.
        assertEquals(1, map.getValueCount("r_server_name"));
        assertEquals("south", map.getRepeatingString("r_server_name", 0));
        assertEquals(1, map.getValueCount("r_host_name"));
    }

    /** The transfer-service flag. */
    @Test
    public void acsFlag()
    {
        DfClient client = new DfClient();
        client.setACS(true);
        assertTrue(client.isACS());
        client.setACS(false);
        assertFalse(client.isACS());
    }

    /** A session of repo1; a bad password is refused. */
    @Test
    public void newSession() throws Exception
    {
        // The session reports its docbase, login user and server version. After disconnect it is
        // no longer connected.
        IDfSession session = DfClient.getLocalClient().newSession("repo1", new DfLoginInfo("user1", "secret"));
        assertEquals("repo1", session.getDocbaseName());
        assertEquals("user1", session.getLoginUserName());
        assertEquals("6.5.0.200", session.getServerVersion());
        session.disconnect();
        assertFalse(session.isConnected());
        try
        {
            // fail runs only if no exception is thrown. A bad password must raise
            // DfAuthenticationException with DM_SESSION_E_AUTH_FAIL.
            DfClient.getLocalClient().newSession("repo1", new DfLoginInfo("user1", "wrong"));
            fail();
        }
        catch (DfAuthenticationException e)
        {
            assertEquals("DM_SESSION_E_AUTH_FAIL", e.getMessageId());
        }
    }

    /** The same arguments share one session; an encoded password is its plain text. */
    @Test
    public void sharedSessions() throws Exception
    {
        IDfClient client = DfClient.getLocalClient();
        IDfSession first = client.getSharedSession("repo1", new DfLoginInfo("user1", "secret"), "k");
        // The encoded form of the same password still yields the same session id, so it counts as
        // the same login.
        IDfSession second = client.getSharedSession("repo1",
                new DfLoginInfo("user1", DfPasswordEncoder.encode("secret")), "k");
        String id = first.getSessionId();
        assertEquals(id, second.getSessionId());
        // The key k lists exactly that one session.
        Enumeration<?> shared = client.enumSharedSessions("k");
        assertEquals(id, ((IDfSession) shared.nextElement()).getSessionId());
        assertFalse(shared.hasMoreElements());
        // Disconnecting one holder leaves the session connected for the other. After both
        // disconnect, k lists nothing.
        first.disconnect();
        assertTrue(second.isConnected());
        second.disconnect();
        assertFalse(client.enumSharedSessions("k").hasMoreElements());
        // A later request under the same key opens a new session with a different id.
        IDfSession third = client.getSharedSession("repo1", new DfLoginInfo("user1", "secret"), "k");
        assertFalse(third.getSessionId().equals(id));
        third.disconnect();
    }

    /** An open session's id is adopted; an unknown id is refused. */
    @Test
    public void adoptSession() throws Exception
    {
        IDfSession session = m_fixture.newSession();
        String id = session.getSessionId();
        IDfClient client = DfClient.getLocalClient();
        // The session is adopted and released before it is disconnected, so afterwards findSession
        // returns null.
        assertEquals(id, client.adoptDMCLSession(id).getSessionId());
        client.unadoptDMCLSession(id);
        session.disconnect();
        try
        {
            // An unknown id throws DM_DFCSESS_E_BAD_ADOPT_SESSID with that id as the first
            // argument.
            client.adoptDMCLSession("nosuch");
            fail();
        }
        catch (DfException e)
        {
            assertEquals("DM_DFCSESS_E_BAD_ADOPT_SESSID", e.getMessageId());
            assertEquals("nosuch", e.getArguments()[0]);
        }
        assertNull(client.findSession(id));
    }

    /** A good login passes, a bad one fails. */
    @Test
    public void authenticate() throws Exception
    {
        DfClient.getLocalClient().authenticate("repo1", new DfLoginInfo("user1", "secret"));
        try
        {
            // An unknown user fails, and the user name is the first argument of the exception.
            DfClient.getLocalClient().authenticate("repo1", new DfLoginInfo("nobody", "secret"));
            fail();
        }
        catch (DfAuthenticationException e)
        {
            assertEquals("nobody", e.getArguments()[0]);
        }
    }

    /** No registry or no location objects give empty answers; ranges choose, defaults stand in. */
    @Test
    public void networkLocations() throws Exception
    {
        IDfClient client = DfClient.getLocalClient();
        // Before the global registry preferences are set, there are no locations at all.
        assertFalse(client.getAllNetworkLocations("en").hasMoreElements());
        // Points the docbroker and the global registry at repo1 on the fixture, with the password
        // given in encoded form.
        PreferencesFixture.use(m_folder.getRoot(), "dfc.docbroker.host[0]", "127.0.0.1",
                "dfc.docbroker.port[0]", String.valueOf(m_fixture.m_server.getDocbrokerPort()),
                "dfc.globalregistry.repository", "repo1", "dfc.globalregistry.username", "user1",
                "dfc.globalregistry.password", DfPasswordEncoder.encode("secret"));
        // With the registry set but no location objects, the client's lookup is empty.
        assertFalse(client.getClientNetworkLocations("10.1.2.3", "en").hasMoreElements());
        location("office", false, "10.1.0.0-10.1.255.255");
        location("elsewhere", true, "192.168.1.7");
        assertEquals(List.of("office"), ids(client.getClientNetworkLocations("10.1.2.3", "en")));
        assertEquals(List.of("elsewhere"), ids(client.getClientNetworkLocations("10.2.0.1", "en")));
        assertEquals(List.of("elsewhere", "office"), ids(client.getAllNetworkLocations("en")));
        // Display names come from netloc_display_name. An unknown id gives null.
        assertEquals("Location office", client.getNetworkLocation("office", "en").getDisplayName());
        assertNull(client.getNetworkLocation("nowhere", "en"));
    }

    /**
     * Creates a location map object directly in the repository, with its range as the single value
     * of ip_address_range.
     */
    private void location(String id, boolean isDefault, String range)
    {
        m_fixture.m_repository.create("dm_network_location_map", values("netloc_ident", id, "netloc_display_name", "Location " + id,
            "is_default", isDefault, "ip_address_range", List.of(range)));
    }

    /**
     * Drains the enumeration into a list of location ids and sorts it, so comparisons do not
     * depend on enumeration order.
     */
    private static List<String> ids(IDfEnumeration locations) throws DfException
    {
        List<String> ids = new java.util.ArrayList<String>();
        while (locations.hasMoreElements())
            ids.add(((IDfNetworkLocationEntry) locations.nextElement()).getNetworkLocationId());
        Collections.sort(ids);
        return ids;
    }
}
