package com.seldevia.fc.client.search.impl.execution.adapter.docbase;

import static org.junit.Assert.assertEquals;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSourceCache;
import com.seldevia.fc.client.search.impl.execution.adapter.AdapterFixture;
import com.seldevia.fc.client.search.impl.generation.docbase.SearchFixture;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DocbaseAdapterTest
{
    private RepositoryFixture m_fixture;

    @Before
    public void setUp() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        DfSearchSourceCache.reset();
    }

    @After
    public void tearDown()
    {
        m_fixture.close();
    }

    /** S9: a search of the service on a repository sends the maximum of results, then tells the rest was skipped. */
    @Test
    public void sendsTheMaximumOfResultsThenTellsTheRestWasSkipped() throws Exception
    {
        for (String name : new String[] {"a", "b", "c"})
            SearchFixture.document(m_fixture.m_repository, null, "object_name", name);
        AdapterFixture run = new AdapterFixture();
        DfClient.getLocalClient().newSearchService(m_fixture.newSessionManager(), RepositoryFixture.DOCBASE)
                .search(new SearchFixture.Builder("dm_document", "object_name"), Arrays.asList(RepositoryFixture.DOCBASE), 2, run);
        assertEquals(Arrays.asList("repo1:2"), run.m_foundSources);
        assertEquals("a", run.m_entries.get(0).getString("object_name"));
        assertEquals(Arrays.asList("repo1 10/0", "repo1 10/101", "repo1 3/0", "repo1 11/0"), run.m_events);
    }
}
