/*
 * Checks that MappedQueryStructureExecutor runs the DQL generated for the complex type "book" and
 * merges the rows of one document's authors into one repeating value. A static ExecutionMonitor
 * records the executor's calls. setUp starts a fixture with full-text search turned off, so the
 * statement is plain DQL, and registers "book" against the repository. tearDown clears the static
 * monitor and the registration before closing the fixture, because both outlive the test.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.execution;

import static org.junit.Assert.assertEquals;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager;
import com.seldevia.fc.client.search.impl.generation.docbase.SearchFixture;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IResultEntryIterator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.ExecutionMonitor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ComplexMappingDefinitionManager;
import com.seldevia.fc.common.DfList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MappedQueryStructureExecutorTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();
    private RepositoryFixture m_fixture;

    @Before
    public void setUp() throws Exception
    {
        // With the "dfc.search.fulltext.enable" property false, generation produces a DQL
        // statement instead of a full-text one.
        m_fixture = RepositoryFixture.start("dfc.search.fulltext.enable", "false");
        // Defines t_author in this repository and registers only the DQL mapping, because the
        // full-text aliases are null.
        SearchFixture.registerBook(m_fixture.m_repository, m_folder.getRoot(), true, null);
    }

    @After
    public void tearDown()
    {
        // The monitor is static, so it is reset to keep it from recording calls of later tests.
        MappedQueryStructureExecutor.setExecutionMonitor(null);
        ComplexMappingDefinitionManager.getInstance().unregisterComplexMappingDefinition("book", null);
        m_fixture.close();
    }

    /** The authors of a book, read by the post-query of the batch, make one repeating value. */
    @Test
    public void mergesTheRowsOfAnObjectAndReportsTheExecution() throws Exception
    {
        String b1 = SearchFixture.document(m_fixture.m_repository, null, "object_name", "b1");
        String b2 = SearchFixture.document(m_fixture.m_repository, null, "object_name", "b2");
        // b3 gets no author, so the author condition excludes it.
        SearchFixture.document(m_fixture.m_repository, null, "object_name", "b3");
        // Author rows are created interleaved across b1 and b2. The expected result still groups
        // A,B under b1 and C,D under b2.
        for (String[] author : new String[][] {{b1, "A"}, {b2, "C"}, {b1, "B"}, {b2, "D"}})
            m_fixture.m_repository.create("t_author", Map.of("doc_id", author[0], "name", author[1]));
        IDfQueryBuilder builder = SearchFixture.builder("book", "booktitle", "author");
        // Values "a" and "c" are lower case. The statement upper-cases both sides, so they match
        // the stored A and C.
        builder.getRootExpressionSet().addValueListAttrExpression("author", 2, 11, false, false, new DfList(Arrays.asList("a", "c")));
        final List<String> calls = new ArrayList<String>();
        MappedQueryStructureExecutor.setExecutionMonitor(new ExecutionMonitor()
        {
            public void callExecute(int batchSize)
            {
                calls.add("execute " + batchSize);
            }

            public void callCollectionNext()
            {
                calls.add("next");
            }
        });
        IDfSessionManager sessionManager = m_fixture.newSessionManager();
        IQueryStructureExecutor executor = DocbaseQueryGeneratorManager.generateQueryExecutor(builder, "repo1", sessionManager, 10, -1, -1);
        // The many-valued alias becomes an IN subquery on t_author.doc_id. r_object_id is selected
        // even though only booktitle and author were requested.
        assertEquals("SELECT r_object_id, object_name FROM dm_document WHERE (r_object_id IN (SELECT doc_id FROM t_author"
                + " WHERE UPPER(name) IN ('A','C'))) AND (a_is_hidden = FALSE)", executor.getQueryStatement());
        // Batch size 5 is what the monitor must report.
        IResultEntryIterator results = executor.execute(5, sessionManager, null);
        List<String> found = new ArrayList<String>();
        while (results.hasNext())
        {
            IDfResultEntry entry = results.next();
            found.add(entry.getString("booktitle") + " " + entry.getString("author"));
        }
        results.release();
        executor.release();
        // Although only A and C matched, each book returns all of its authors, joined with commas:
        // A,B for b1 and C,D for b2.
        assertEquals("[b1 A,B, b2 C,D]", found.toString());
        // One execute with the batch size, followed by exactly three collection next calls. A
        // change in how often the executor steps its collection breaks this assertion.
        assertEquals("[execute 5, next, next, next]", calls.toString());
    }
}
