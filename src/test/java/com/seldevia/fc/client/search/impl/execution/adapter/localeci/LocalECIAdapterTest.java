/*
 * Tests LocalECIAdapter, which reaches sources through connectors installed in this process via
 * the LocalECIProxy singleton. start builds an engine with one source, loc1, holding three items,
 * installs an Allocator over it, and builds a query on the pages attribute. stop installs nulls so
 * no connector is left for other tests. The tests run the adapter directly through
 * AdapterFixture.run, or through the search service for the unavailable-source case.
 */
package com.seldevia.fc.client.search.impl.execution.adapter.localeci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSourceCache;
import com.seldevia.fc.client.search.impl.execution.adapter.AdapterFixture;
import com.seldevia.fc.client.search.impl.generation.docbase.SearchFixture;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import xtrim.adapter.serverapi.Allocator;
import xtrim.data.BackendInfoImpl;
import xtrim.data.Result;
import xtrim.server.SearchEngine;

public class LocalECIAdapterTest
{
    private SearchEngine m_engine;
    private IDfQueryBuilder m_query;

    @Before
    public void start() throws Exception
    {
        m_engine = new SearchEngine();
        m_engine.addSource("loc1", new BackendInfoImpl());
        // pages values 12, 3 and 40; two of them match the query and "40" comes second.
        m_engine.addItem("loc1", new Result().setValue("pages", "12"));
        m_engine.addItem("loc1", new Result().setValue("pages", "3"));
        m_engine.addItem("loc1", new Result().setValue("pages", "40"));
        // The same install call with nulls in stop, and in reportsMissingConnectors, removes the
        // connector.
        LocalECIProxy.getECISProxy().install(new Allocator(m_engine), m_engine.getDomain());
        m_query = SearchFixture.builder("dm_document");
        m_query.getRootExpressionSet().addSimpleAttrExpression("pages", 1, 3, false, false, "5");
    }

    @After
    public void stop()
    {
        LocalECIProxy.getECISProxy().install(null, null);
    }

    private AdapterFixture run(LocalECIAdapter adapter, int max, String source)
    {
        // No session manager is passed.
        return AdapterFixture.run(adapter, m_query, null, max, source);
    }

    /**
     * In a search of the service, a connector failing with AdapterException id 2 (source
     * unavailable) gives 7/73, as does a source nobody knows.
     */
    @Test
    public void reportsAnUnavailableSource() throws Exception
    {
        m_engine.setAvailable("loc1", false);
        // Reset so the source cache is rebuilt from the engine as it now stands.
        DfSearchSourceCache.reset();
        AdapterFixture run = new AdapterFixture();
        DfClient.getLocalClient().newSearchService(DfClient.getLocalClient().newSessionManager())
                .search(m_query, Arrays.asList("loc1", "loc9"), 10, run);
        // The unknown loc9 is reported before loc1, and both get the same event.
        assertEquals(Arrays.asList("loc9 7/73", "loc1 7/73"), run.m_events);
    }

    /** The connector's results reach found through the search action, at most the maximum, then 11/0. */
    @Test
    public void deliversTheConnectorResults()
    {
        AdapterFixture all = run(new LocalECIAdapter(), 10, "loc1");
        assertEquals(Arrays.asList("loc1:2"), all.m_foundSources);
        assertEquals("40", all.m_entries.get(1).getString("pages"));
        // No status events when all matches fit under the maximum.
        assertEquals(Collections.emptyList(), all.m_events);

        // A maximum of 1 delivers one entry and then the 11/0 event.
        AdapterFixture capped = run(new LocalECIAdapter(), 1, "loc1");
        assertEquals(Arrays.asList("loc1:1"), capped.m_foundSources);
        assertEquals(Arrays.asList("loc1 11/0"), capped.m_events);
    }

    /** No connector for the source, or none installed at all, gives 7/77. */
    @Test
    public void reportsMissingConnectors()
    {
        LocalECIAdapter adapter = new LocalECIAdapter();
        assertEquals(Arrays.asList("loc9 7/77"), run(adapter, 10, "loc9").m_events);
        // A missing connector marks the adapter as failed.
        assertTrue(adapter.isFailed());

        // With nothing installed, even loc1 has no connector.
        LocalECIProxy.getECISProxy().install(null, null);
        assertEquals(Arrays.asList("loc1 7/77"), run(new LocalECIAdapter(), 10, "loc1").m_events);
    }
}
