/*
 * Runs searches of the search service against the fixture repository, with an AdapterFixture as
 * the listener, and checks the results, status events and messages. Four documents are saved,
 * three of them named with the prefix bars_. A maximum of 2 cuts the builder query short, while a
 * pass-through query with a larger maximum returns its single row.
 */
package com.seldevia.fc.client.search.impl.execution.adapter.docbase;

import static org.junit.Assert.assertEquals;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfSearchService;
import com.seldevia.fc.client.search.impl.execution.adapter.AdapterFixture;

import java.util.Arrays;
import java.util.List;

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
    }

    @After
    public void tearDown()
    {
        m_fixture.close();
    }

    /**
     * A builder of the service searches a repository, sends the maximum of results, then tells the
     * rest was skipped; a pass-through query of the service runs as written.
     */
    @Test
    public void sendsTheMaximumOfResultsThenTellsTheRestWasSkipped() throws Exception
    {
        IDfSession session = m_fixture.newSession();
        // Three of the four names share the prefix, one more than the maximum of 2 passed to
        // search below.
        for (String name : new String[] {"bars_a", "bars_b", "bars_c", "other"})
        {
            IDfSysObject document = (IDfSysObject) session.newObject("dm_document");
            document.setObjectName(name);
            document.save();
        }
        IDfSearchService service = DfClient.getLocalClient().newSearchService(m_fixture.newSessionManager(),
                RepositoryFixture.DOCBASE);
        IDfQueryBuilder builder = service.newQueryBuilder("dm_document");
        builder.addResultAttribute("object_name");
        builder.getRootExpressionSet().addSimpleAttrExpression("object_name", 2, 7, false, false, "bars_");
        List<String> sources = Arrays.asList(RepositoryFixture.DOCBASE);
        AdapterFixture run = new AdapterFixture();
        service.search(builder, sources, 2, run);
        // A single found call delivered 2 entries.
        assertEquals(Arrays.asList("repo1:2"), run.m_foundSources);
        // Four events arrive in this order; the fourth, 11/0, carries the message checked next.
        assertEquals(Arrays.asList("repo1 10/0", "repo1 10/101", "repo1 3/0", "repo1 11/0"), run.m_events);
        // Index 3 of the messages pairs with the 11/0 event.
        assertEquals("Additional results have been skipped", run.m_messages.get(3));

        run = new AdapterFixture();
        // The maximum of 10 is above the one matching row, so nothing is skipped.
        service.search(service.newPassThroughQuery("select object_name from dm_document where object_name='bars_c'"), sources,
                10, run);
        assertEquals("bars_c", run.m_entries.get(0).getString("object_name"));
        assertEquals(Arrays.asList("repo1:1"), run.m_foundSources);
    }
}
