/*
 * Checks DfSearchSourceCache, which lists the sources a search can target. It holds the fixture's
 * repositories plus, when the external option is set in the preferences, the sources reported by a
 * remote server reached over RMI. The cache is process-wide, so the tests reset it whenever what
 * it depends on changes, such as the server version or a newly bound server, and again in stop.
 * Each test starts its own fixture, so stop closes whichever one was made.
 */
package com.seldevia.fc.client.search.impl.definition.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.IDfSearchSource;

import org.junit.After;
import org.junit.Test;

import xtrim.data.BackendInfoImpl;
import xtrim.rmiapi.RmiServer;
import xtrim.server.SearchEngine;

public class DfSearchSourceCacheTest
{
    private RepositoryFixture m_fixture;

    @After
    public void stop()
    {
        DfSearchSourceCache.reset();
        m_fixture.close();
    }

    /** A repository's source and its full-text capabilities follow its server version. */
    @Test
    public void listsRepositoriesWithTheirCapabilities() throws Exception
    {
        // The default fixture holds one repository, "repo1".
        m_fixture = RepositoryFixture.start();
        IDfEnumeration sources = DfSearchSourceCache.access().getAvailableSources();
        DfSearchSource source = (DfSearchSource) sources.nextElement();
        assertFalse(sources.hasMoreElements());
        assertEquals("repo1", source.getName());
        assertEquals(IDfSearchSource.SRC_TYPE_DOCBASE, source.getType());
        assertTrue(source.hasCapability("ftdql_support"));
        assertTrue(source.hasCapability("try_ftdql_first_support"));
        assertFalse(source.hasCapability("default_login_support"));

        // The lower server version only takes effect after a reset, because the cache keeps the
        // sources it built from the earlier version.
        DfSearchSourceCache.reset();
        m_fixture.m_repository.setServerVersion("5.3.0.50");
        source = (DfSearchSource) DfSearchSourceCache.access().getSource("repo1");
        assertFalse(source.hasCapability("ftdql_support"));
        assertTrue(source.hasCapability("all_versions_support"));
    }

    /** With the external option on, the remote server's sources join the list; an unreachable server leaves the repositories. */
    @Test
    public void addsTheRemoteServersSources() throws Exception
    {
        // Preferences are given as name and value pairs; the URL's last path segment is the name
        // the server binds under below.
        m_fixture = RepositoryFixture.start("dfc.search.ecis.enable", "true",
                "dfc.search.ecis.url", "rmi://127.0.0.1/sourcecache", "dfc.search.ecis.username", "eci",
                "dfc.search.ecis.password", "pw");
        // Nothing is bound at the URL yet, so only the repository is counted and the failed remote
        // lookup does not throw.
        assertEquals(1, DfSearchSourceCache.access().getAvailableSourceCount());

        SearchEngine engine = new SearchEngine();
        // The engine accepts the same user and password as the preferences above.
        engine.addUser("eci", "pw");
        BackendInfoImpl info = new BackendInfoImpl();
        info.setDescription("External one");
        info.setLoginSupported(true);
        info.setCorporateLoginSupported(true);
        info.setDuplicateKey("url");
        engine.addSource("ext1", info);
        RmiServer server = new RmiServer(engine);
        server.bind("sourcecache");
        try
        {
            // Reset so the next access contacts the server that is now bound.
            DfSearchSourceCache.reset();
            IDfEnumeration external = DfSearchSourceCache.access().getAvailableSources(IDfSearchSource.SRC_TYPE_EXTERNAL);
            DfSearchSource source = (DfSearchSource) external.nextElement();
            assertFalse(external.hasMoreElements());
            assertEquals("ext1", source.getName());
            // With both login flags set, the source reports default_login_support but not
            // user_login_support.
            assertTrue(source.hasCapability("default_login_support"));
            assertFalse(source.hasCapability("user_login_support"));
            assertFalse(source.hasCapability("ftdql_support"));
            // The count is the repository plus ext1.
            assertEquals(2, DfSearchSourceCache.access().getAvailableSourceCount());
            assertNull(DfSearchSourceCache.access().getSource("ext2"));
        }
        finally
        {
            // Unbinding in finally frees the name even when an assertion fails.
            server.unbind();
        }
    }
}
