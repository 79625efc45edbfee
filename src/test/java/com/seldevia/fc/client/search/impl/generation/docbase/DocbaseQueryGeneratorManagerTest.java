/*
 * Checks that DocbaseQueryGeneratorManager turns a pass-through query or a query builder into an
 * executor, compares the generated statement text, then runs that executor against a repository
 * fixture to read result values. Each test starts its own fixture and session manager in setUp,
 * and tearDown closes the fixture, so documents created in one test are not seen by another. The
 * run helper executes with a batch size of 10, turns each entry into one string, and releases the
 * iterator and then the executor.
 */
package com.seldevia.fc.client.search.impl.generation.docbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.IDfPassThroughQuery;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IResultEntryIterator;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DocbaseQueryGeneratorManagerTest
{
    /**
     * Repository fixture started anew for each test; tests create their documents in its
     * m_repository.
     */
    private RepositoryFixture m_fixture;
    /**
     * Session manager of the current fixture, passed both to query generation and to execution.
     */
    private IDfSessionManager m_sessionManager;

    @Before
    public void setUp() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        m_sessionManager = m_fixture.newSessionManager();
    }

    @After
    public void tearDown()
    {
        // JUnit runs this after each test, including failed ones, so a fixture is never left open.
        m_fixture.close();
    }

    private List<String> run(IQueryStructureExecutor executor, String attribute) throws Exception
    {
        List<String> values = new ArrayList<String>();
        // Batch size 10 with null as the third argument.
        IResultEntryIterator results = executor.execute(10, m_sessionManager, null);
        while (results.hasNext())
        {
            IDfResultEntry entry = results.next();
            values.add(entry.getString(attribute) + (entry.getValue("score") == null ? "" : "@" + entry.getString("score")));
        }
        // The iterator is fully drained before it and the executor are released.
        results.release();
        executor.release();
        return values;
    }

    /** A case-insensitive condition is plain DQL with UPPER() on an FTDQL source; a full-text term keeps FTDQL's rules. */
    @Test
    public void generatesPassThroughAndAttributeQueries() throws Exception
    {
        // The pass-through statement itself selects only object_name 'b'.
        IDfPassThroughQuery passThrough = SearchFixture.passThrough("select object_name from dm_document where object_name = 'b'");
        SearchFixture.document(m_fixture.m_repository, null, "object_name", "a", "owner_name", "user1");
        SearchFixture.document(m_fixture.m_repository, null, "object_name", "b", "owner_name", "user2");
        // The session manager is null here. The statement must come back exactly as the
        // pass-through query string, unchanged.
        IQueryStructureExecutor executor = DocbaseQueryGeneratorManager.generateQueryExecutor(passThrough, "repo1", null, 10, -1, -1);
        assertEquals(passThrough.getQueryString(), executor.getQueryStatement());
        // Of the two documents, only "b" meets the pass-through condition.
        assertEquals("[b]", run(executor, "object_name").toString());

        IDfQueryBuilder builder = SearchFixture.builder("dm_document", "object_name");
        // Without a full-text term, the expected statement wraps the attribute in UPPER(),
        // upper-cases the value to 'USER1' and appends a_is_hidden = FALSE.
        builder.getRootExpressionSet().addSimpleAttrExpression("owner_name", 2, 1, false, false, "user1");
        executor = DocbaseQueryGeneratorManager.generateQueryExecutor(builder, "repo1", m_sessionManager, 10, -1, -1);
        assertEquals("SELECT object_name FROM dm_document WHERE (UPPER(owner_name) = 'USER1') AND (a_is_hidden = FALSE)",
                executor.getQueryStatement());
        // The stored owner "user1" matches UPPER(owner_name) = 'USER1', so only document "a" is
        // returned.
        assertEquals("[a]", run(executor, "object_name").toString());
        // This adds to the same root set. Once a full-text term is present, the statement gains
        // SEARCH DOCUMENT CONTAINS, and the owner condition is written as owner_name = 'user1'
        // without UPPER.
        builder.getRootExpressionSet().addFullTextExpression("report");
        // A new executor is needed because run released the previous one and the builder has
        // changed.
        executor = DocbaseQueryGeneratorManager.generateQueryExecutor(builder, "repo1", m_sessionManager, 10, -1, -1);
        assertEquals("SELECT object_name FROM dm_document SEARCH DOCUMENT CONTAINS 'report' WHERE (owner_name = 'user1') AND"
                + " (a_is_hidden = FALSE)", executor.getQueryStatement());
    }

    /** Full-text terms match words of the values and content, ignoring case; the best matches come first. */
    @Test
    public void fullTextTermsSearchTheIndexedWords() throws Exception
    {
        // The second argument is text content. This document's content holds the word "report".
        SearchFixture.document(m_fixture.m_repository, "Budget report", "object_name", "a");
        // Its content holds "reporter", not the word "report", and it is not among the expected
        // results.
        SearchFixture.document(m_fixture.m_repository, "the reporter", "object_name", "b");
        // Its object_name contains "report" twice, but its content is "draft".
        SearchFixture.document(m_fixture.m_repository, "draft", "object_name", "report REPORT", "title", "draft");
        // As the expected SELECT shows, the "score" result attribute is written as r_full_score.
        IDfQueryBuilder builder = SearchFixture.builder("dm_document", "object_name", "score");
        builder.getRootExpressionSet().addFullTextExpression("report NOT draft");
        IQueryStructureExecutor executor = DocbaseQueryGeneratorManager.generateQueryExecutor(builder, "repo1", m_sessionManager, 10, -1, -1);
        assertTrue(executor.getQueryStatement(), executor.getQueryStatement().startsWith(
                "SELECT object_name, r_full_score FROM dm_document SEARCH DOCUMENT CONTAINS 'report NOT draft' WHERE"));
        // Only "a" is expected, with the score 0.5 that run appends.
        assertEquals("[a@0.5]", run(executor, "object_name").toString());
        // A quoted phrase term is added to the existing "report NOT draft" term. Only a non-empty
        // result is asserted.
        builder.getRootExpressionSet().addFullTextExpression("\"budget report\"");
        assertFalse(run(DocbaseQueryGeneratorManager.generateQueryExecutor(builder, "repo1", m_sessionManager, 10, -1, -1),
                "object_name").isEmpty());
    }
}
