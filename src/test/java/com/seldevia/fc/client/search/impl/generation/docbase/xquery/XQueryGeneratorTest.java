/*
 * Checks the XQuery statement that DocbaseQueryGeneratorManager produces for a dm_document query
 * when the fixture starts with dfc.search.xquery.enable set and the index enabled. The statements
 * are compared by prefix and substring, so only the parts shown are pinned. These are the
 * hidden-document filter, the ftcontains on owner_name, ordering by score, the subsequence window,
 * and the index-paths option that a facet adds.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery;

import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager;
import com.seldevia.fc.client.search.impl.generation.docbase.SearchFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class XQueryGeneratorTest
{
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
        m_fixture.close();
    }

    @Test
    public void readsTheMaximumOrTheRangeOfResults() throws Exception
    {
        IDfQueryBuilder builder = SearchFixture.builder("dm_document");
        builder.getRootExpressionSet().addSimpleAttrExpression("owner_name", 2, 1, false, false, "user1");
        IDfSessionManager sessionManager = m_fixture.newSessionManager();
        // With the arguments 11, -1, -1, the results are cut with subsequence($results,1,11),
        // starting at position 1 and taking 11.
        String statement = DocbaseQueryGeneratorManager.generateQueryExecutor(builder, "repo1", sessionManager, 11, -1, -1)
                .getQueryStatement();
        assertTrue(statement, statement.startsWith("let $libs := ('ftindex') let $results := for $dm_doc score $s in "
                + "collection($libs)/dmftdoc[(dmftmetadata/descendant::a_is_hidden = \"false\")"));
        assertTrue(statement, statement.contains(" and (dmftmetadata/descendant::owner_name ftcontains \"user1\" with stemming"
                + " entire content)] order by $s descending return $dm_doc return (for $dm_doc in subsequence($results,1,11) return <r>"));
        // Passing 10 and 19 gives subsequence($results,11,10). The start is 10 + 1 because XQuery
        // positions count from 1, and the length is 19 - 10 + 1 = 10.
        statement = DocbaseQueryGeneratorManager.generateQueryExecutor(builder, "repo1", sessionManager, 11, 10, 19)
                .getQueryStatement();
        assertTrue(statement, statement.contains("subsequence($results,11,10)"));
        // A facet on owner_name makes the statement begin with an xhive index-paths-values
        // declaration, which lists the facet's metadata path followed by the two dmftsecurity
        // paths.
        builder.addFacetDefinition(new DfFacetDefinition("owner_name", null, null));
        statement = DocbaseQueryGeneratorManager.generateQueryExecutor(builder, "repo1", sessionManager, 11, -1, -1)
                .getQueryStatement();
        assertTrue(statement, statement.startsWith("declare option xhive:index-paths-values "
                + "\"dmftmetadata//owner_name,dmftsecurity/acl_name,dmftsecurity/acl_domain\";"));
    }
}
