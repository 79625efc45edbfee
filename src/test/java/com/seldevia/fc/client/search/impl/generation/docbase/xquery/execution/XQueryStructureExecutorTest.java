/*
 * Runs XQueryStructureExecutor instances obtained from DocbaseQueryGeneratorManager against a
 * RepositoryFixture with XQuery enabled. Each IResultListener callback is recorded as a string so
 * the order and content of the calls can be checked. The listener gets facets, then endOfFacets,
 * then results best score first, then endOfResults. A location scope limits results to folders
 * that resolve, and the book mapping is read through the search service. tearDown unregisters the
 * book mapping from its singleton manager before closing the fixture.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.IDfFacet;
import com.seldevia.fc.client.search.IDfLocationQueryScope;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.client.search.IDfSearchService;
import com.seldevia.fc.client.search.impl.execution.adapter.AdapterFixture;
import com.seldevia.fc.client.search.impl.execution.adapter.docbase.IResultListener;
import com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager;
import com.seldevia.fc.client.search.impl.generation.docbase.SearchFixture;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ComplexMappingDefinitionManager;
import com.seldevia.fc.client.search.impl.result.Facet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XQueryStructureExecutorTest
{
    /**
     * Holds the book mapping file that registerBook writes for
     * selectsAnAliasWithoutFullTextMapping.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();
    private RepositoryFixture m_fixture;

    @Before
    public void setUp() throws Exception
    {
        m_fixture = RepositoryFixture.start("dfc.search.xquery.enable", "true");
        SearchFixture.enableIndex(m_fixture.m_repository);
    }

    @After
    public void tearDown()
    {
        ComplexMappingDefinitionManager.getInstance().unregisterComplexMappingDefinition("book", null);
        m_fixture.close();
    }

    @Test
    public void pushesFacetsThenResultsBestFirst() throws Exception
    {
        // Only a and b are expected back. c also mentions report but is hidden, and d holds only
        // memo. The query term "reports" still finds "report", and b, with two occurrences, scores
        // above a.
        SearchFixture.document(m_fixture.m_repository, "a report", "object_name", "a", "owner_name", "user1");
        SearchFixture.document(m_fixture.m_repository, "report, report", "object_name", "b", "owner_name", "user1");
        SearchFixture.document(m_fixture.m_repository, "report", "object_name", "c", "owner_name", "user2", "a_is_hidden", true);
        SearchFixture.document(m_fixture.m_repository, "memo", "object_name", "d", "owner_name", "user2");
        IDfQueryBuilder builder = SearchFixture.builder("dm_document", "object_name", "keywords");
        builder.getRootExpressionSet().addFullTextExpression("reports");
        // The facet counts owner_name over the matching documents only, which gives user1=2.
        // User2's documents are c, which is hidden, and d, which does not match.
        builder.addFacetDefinition(new DfFacetDefinition("owner_name", null, null));
        IDfSessionManager sessionManager = m_fixture.newSessionManager();
        XQueryStructureExecutor executor = (XQueryStructureExecutor) DocbaseQueryGeneratorManager.generateQueryExecutor(builder,
                "repo1", sessionManager, 10, -1, -1);
        // Declared final so the anonymous listener can append to it.
        final List<String> calls = new ArrayList<String>();
        executor.execute(sessionManager, null, new IResultListener()
        {
            public void onResult(IDfResultEntry entry)
            {
                // None of these documents has keywords, so the expected entries show two spaces
                // between the name and the score.
                calls.add(entry.getString("object_name") + " " + entry.getString("keywords") + " " + entry.getString("score"));
            }

            public void endOfResults()
            {
                calls.add("end");
            }

            public void onFacet(IDfFacet facet)
            {
                // Only the first value of each facet is recorded.
                Facet.Value value = ((Facet) facet).getValues().get(0);
                calls.add(((Facet) facet).getName() + " " + value.getValue() + "=" + value.getCount());
            }

            public void endOfFacets()
            {
                calls.add("facets");
            }
        });
        // Facets are delivered and closed before any result, and the results come in score order:
        // b (0.666…) before a (0.5).
        assertEquals("[owner_name user1=2, facets, b  0.6666666666666666, a  0.5, end]", calls.toString());
        try
        {
            // This executor does not support the execute overload with a leading int; it throws a
            // RuntimeException with this message.
            executor.execute(10, sessionManager, null);
            fail();
        }
        catch (RuntimeException e)
        {
            assertEquals("Unsupported execution mode", e.getMessage());
        }
        executor.release();
    }

    /** A location scope limits the search to its folder; when no included folder can be reached, nothing runs. */
    @Test
    public void searchesOnlyTheReachableIncludedFolders() throws Exception
    {
        // The folder's path is /f, and only the document "in" lists the folder in i_folder_id.
        String folder = m_fixture.m_repository.create("dm_folder", Map.of("object_name", "f", "r_folder_path", List.of("/f")));
        SearchFixture.document(m_fixture.m_repository, null, "object_name", "in", "i_folder_id", List.of(folder));
        SearchFixture.document(m_fixture.m_repository, null, "object_name", "out");
        // Scoping to /f returns only "in". The facets marker still comes first even though no
        // facet is defined.
        List<String> calls = run(scope("/f"));
        assertEquals("[facets, in, end]", calls.toString());
        // /missing resolves to no folder. The listener still receives both end calls, with no
        // result between them.
        assertEquals("[facets, end]", run(scope("/missing")).toString());
    }

    /** An alias that only the DQL part of the mapping names is read at its attribute's place in the index. */
    @Test
    public void selectsAnAliasWithoutFullTextMapping() throws Exception
    {
        // Writes the book mapping into the temporary folder and registers it for this test.
        SearchFixture.registerBook(m_fixture.m_repository, m_folder.getRoot(), true, null);
        SearchFixture.document(m_fixture.m_repository, null, "object_name", "b1");
        IDfSearchService service = DfClient.getLocalClient().newSearchService(m_fixture.newSessionManager());
        IDfQueryBuilder builder = service.newQueryBuilder("book");
        builder.addResultAttribute("booktitle");
        AdapterFixture run = new AdapterFixture();
        // Searches repo1 for at most 10 results and collects the found sources and entries into
        // the AdapterFixture.
        service.search(builder, List.of("repo1"), 10, run);
        // The single found-source record is repo1:1, and the first entry's booktitle reads b1, the
        // value stored as object_name.
        assertEquals(List.of("repo1:1"), run.m_foundSources);
        assertEquals("b1", run.m_entries.get(0).getString("booktitle"));
    }

    /**
     * Builds a dm_document query that selects object_name with the given scope and runs it with a
     * maximum of 10. Results are recorded as object names plus the two end markers. onFacet
     * records nothing because no facet is defined.
     */
    private List<String> run(IDfLocationQueryScope scope) throws Exception
    {
        IDfQueryBuilder builder = SearchFixture.builder("dm_document", "object_name");
        builder.addScope(scope);
        IDfSessionManager sessionManager = m_fixture.newSessionManager();
        final List<String> calls = new ArrayList<String>();
        ((XQueryStructureExecutor) DocbaseQueryGeneratorManager.generateQueryExecutor(builder, "repo1", sessionManager, 10, -1, -1))
                .execute(sessionManager, null, new IResultListener()
                {
                    public void onResult(IDfResultEntry entry)
                    {
                        calls.add(entry.getString("object_name"));
                    }

                    public void endOfResults()
                    {
                        calls.add("end");
                    }

                    public void onFacet(IDfFacet facet)
                    {
                    }

                    public void endOfFacets()
                    {
                        calls.add("facets");
                    }
                });
        return calls;
    }

    /**
     * Returns a scope on repo1 for the given path that is not excluded and descends into
     * subfolders; its type is 1.
     */
    private static IDfLocationQueryScope scope(final String path)
    {
        return new IDfLocationQueryScope()
        {
            public int getScopeType()
            {
                return 1;
            }

            public String getSource()
            {
                return "repo1";
            }

            public boolean isExcluded()
            {
                return false;
            }

            public boolean isDescend()
            {
                return true;
            }

            public String getLocationPath()
            {
                return path;
            }
        };
    }
}
