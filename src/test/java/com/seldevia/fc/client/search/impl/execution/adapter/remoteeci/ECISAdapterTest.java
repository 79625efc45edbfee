/*
 * Tests ECISAdapter against a search engine exposed over RMI under the name "ecisadapter".
 * Preferences pointing at it are written to a temporary folder. start sets up the user eci/pw and
 * two sources with three titles each; ext2 requires the credentials u/p. The query matches the two
 * titles containing "annual report" in either case. Tests either run the adapter directly through
 * AdapterFixture.run or search through the search service. stop unbinds the server and restores
 * the preferences.
 */
package com.seldevia.fc.client.search.impl.execution.adapter.remoteeci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfQueryDefinition;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSourceCache;
import com.seldevia.fc.client.search.impl.execution.adapter.AdapterFixture;
import com.seldevia.fc.client.search.impl.generation.docbase.SearchFixture;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.PreferencesFixture;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xtrim.data.BackendInfoImpl;
import xtrim.data.Result;
import xtrim.rmiapi.RmiServer;
import xtrim.server.SearchEngine;

public class ECISAdapterTest
{
    /**
     * The folder holds the preference files written by settings and is removed after each test.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private SearchEngine m_engine;
    private RmiServer m_server;
    private IDfSessionManager m_account;
    private IDfQueryBuilder m_query;

    @Before
    public void start() throws Exception
    {
        // Written before the engine starts; reportsFailuresBeforeTheSearch calls settings again
        // with a wrong password.
        settings("pw");
        m_engine = new SearchEngine();
        m_engine.addUser("eci", "pw");
        m_engine.addSource("ext1", new BackendInfoImpl());
        m_engine.addSource("ext2", new BackendInfoImpl());
        // ext2 asks for credentials and accepts only u/p.
        m_engine.setCredentials("ext2", "u", "p");
        for (String source : Arrays.asList("ext1", "ext2"))
        {
            m_engine.addItem(source, new Result().setValue("title", "annual report 2023"));
            m_engine.addItem(source, new Result().setValue("title", "budget"));
            m_engine.addItem(source, new Result().setValue("title", "Annual Report 2024"));
        }
        m_server = new RmiServer(m_engine);
        // The bound name must match the last segment of the URL in settings.
        m_server.bind("ecisadapter");
        m_account = DfClient.getLocalClient().newSessionManager();
        m_query = SearchFixture.builder("dm_document");
        m_query.getRootExpressionSet().addSimpleAttrExpression("title", 2, 8, false, false, "annual report");
    }

    private void settings(String password) throws Exception
    {
        // The timeout setting is what lets searchesTheServer give up on the delayed server instead
        // of waiting for it.
        PreferencesFixture.use(m_folder.getRoot(), "dfc.search.ecis.enable", "true", "dfc.search.ecis.url", "rmi://127.0.0.1/ecisadapter",
                "dfc.search.ecis.username", "eci", "dfc.search.ecis.password", password, "dfc.search.ecis.timeout", "1");
    }

    @After
    public void stop()
    {
        m_server.unbind();
        PreferencesFixture.restore();
    }

    private AdapterFixture run(IDfQueryDefinition query, int max, String... sources)
    {
        // A fresh adapter each call, run directly without the search service.
        return AdapterFixture.run(new ECISAdapter(), query, m_account, max, sources);
    }

    private AdapterFixture search() throws Exception
    {
        AdapterFixture fixture = new AdapterFixture();
        // Goes through the search service, so the service picks the adapter for ext1.
        DfClient.getLocalClient().newSearchService(m_account).search(m_query, Arrays.asList("ext1"), 10, fixture);
        return fixture;
    }

    /** A search of the service on a source of the server gets its results; a server that stays silent gives 7/75. */
    @Test
    public void searchesTheServer() throws Exception
    {
        // Reset so the cache reads the sources of the server bound in start.
        DfSearchSourceCache.reset();
        AdapterFixture found = search();
        assertEquals(Arrays.asList("ext1:2"), found.m_foundSources);
        assertEquals("Annual Report 2024", found.m_entries.get(1).getString("title"));
        assertEquals(Arrays.asList("ext1 3/0"), found.m_events);

        // The delay is far beyond the timeout, so the server is treated as silent.
        m_engine.setDelay(10000);
        assertEquals(Arrays.asList("ext1 7/75"), search().m_events);
    }

    /** A stop ends the wait for the server at once, with no failure. */
    @Test
    public void stopsTheSearch() throws Exception
    {
        m_engine.setDelay(10000);
        final ECISAdapter adapter = new ECISAdapter();
        Thread search = new Thread(() -> AdapterFixture.run(adapter, m_query, m_account, 10, "ext1"));
        search.start();
        // The pause gives the thread time to start waiting on the delayed server before stop is
        // called.
        Thread.sleep(300);
        long stop = System.currentTimeMillis();
        adapter.stop();
        search.join(5000);
        // Less than 1500 ms from stop to the thread's end, far below the 10000 delay.
        assertTrue(System.currentTimeMillis() - stop < 1500);
        // A stopped search is not reported as a failure.
        assertFalse(adapter.isFailed());
    }

    /** A source asking for credentials gets those of the user's identity for it: refused ones give 7/71. */
    @Test
    public void sendsTheIdentityOfEachSource() throws Exception
    {
        m_account.setIdentity("ext2", new DfLoginInfo("u", "wrong"));
        AdapterFixture refused = run(m_query, 10, "ext1", "ext2");
        assertEquals(Arrays.asList("ext1:2"), refused.m_foundSources);
        // ext2 gets its 3/0 and then 7/71, and makes no found call.
        assertEquals(Arrays.asList("ext1 3/0", "ext2 3/0", "ext2 7/71"), refused.m_events);

        m_account.setIdentity("ext2", new DfLoginInfo("u", "p"));
        // With the accepted credentials both sources deliver their 2 matches.
        assertEquals(Arrays.asList("ext1:2", "ext2:2"), run(m_query, 10, "ext1", "ext2").m_foundSources);
    }

    /** At most the maximum per source is delivered, then 11/0; results get the query terms. */
    @Test
    public void capsTheResultsOfASource() throws Exception
    {
        AdapterFixture capped = run(m_query, 1, "ext1");
        assertEquals(Arrays.asList("ext1:1"), capped.m_foundSources);
        // The matching term comes from the term list AdapterFixture.run puts into the ServerQuery.
        assertEquals("report", capped.m_entries.get(0).getMatchingTerms().nextElement());
        assertEquals(Arrays.asList("ext1 3/0", "ext1 11/0"), capped.m_events);
    }

    /** Failures before the search reach every source: a pass-through query (7/70), an unknown source (7/73), a refused login (7/76). */
    @Test
    public void reportsFailuresBeforeTheSearch() throws Exception
    {
        ECISAdapter adapter = new ECISAdapter();
        // A pass-through query fails once per source before anything is sent, and marks the
        // adapter failed.
        assertEquals(Arrays.asList("ext1 7/70", "ext2 7/70"), AdapterFixture.run(adapter,
                SearchFixture.passThrough("select r_object_id from dm_document"), m_account, 10, "ext1", "ext2").m_events);
        assertTrue(adapter.isFailed());

        AdapterFixture unknown = run(m_query, 10, "ext1", "ext9");
        // The unknown ext9 is reported first, and ext1 is still searched.
        assertEquals(Arrays.asList("ext9 7/73", "ext1 3/0"), unknown.m_events);
        assertEquals(Arrays.asList("ext1:2"), unknown.m_foundSources);

        // Rewrites the preferences with a wrong password; a new adapter is created, so the run
        // uses the new setting.
        settings("bad");
        adapter = new ECISAdapter();
        // The refused login is reported for the source and marks the adapter failed.
        assertEquals(Arrays.asList("ext1 7/76"), AdapterFixture.run(adapter, m_query, m_account, 10, "ext1").m_events);
        assertTrue(adapter.isFailed());
    }
}
