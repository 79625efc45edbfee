/*
 * Tests DocbaseSCOGenerator, which turns a "book" query mapped by SCOGenerator into a
 * MappedQueryStructure that FTQueryGenerator renders as DQL. Each test starts a RepositoryFixture,
 * registers the book mapping under a temporary folder and builds a QueryContext over the fixture's
 * session manager. The tests link authors to documents through t_author rows keyed by doc_id. A
 * pre-query turns the matching authors into object ids placed in the topic, and when no author
 * matches, no query can be generated.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.sco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.SearchFixture;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.FullTextSettings;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ComplexMappingDefinitionManager;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.SCOGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.FTQueryGenerator;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocbaseSCOGeneratorTest
{
    /**
     * JUnit creates and deletes this folder for each test; the book.xml mapping that the second
     * test rewrites lives in its root.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();
    private RepositoryFixture m_fixture;
    /**
     * Shared by generate and the assertions. It is built over the fixture's session manager with
     * repository repo1 and the default date format.
     */
    private QueryContext m_context;

    @Before
    public void setUp() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        SearchFixture.registerBook(m_fixture.m_repository, m_folder.getRoot(), false, "");
        m_context = new QueryContext(new ArrayList(), false, false, null, null, m_fixture.newSessionManager(),
                SearchFixture.METADATA, "repo1", new FullTextSettings(true, false, true), DfExpression.DATE_FORMAT_DEFAULT);
    }

    @After
    public void tearDown()
    {
        // The mapping is held by a singleton manager, so it is unregistered here before the
        // fixture closes; otherwise it would stay registered for the next test.
        ComplexMappingDefinitionManager.getInstance().unregisterComplexMappingDefinition("book", null);
        m_fixture.close();
    }

    /**
     * Builds a query on book that selects booktitle with one author constraint, maps it with
     * SCOGenerator and asks DocbaseSCOGenerator for the structure. The author rows are created
     * before this is called, and canQueryBeGenerated on the result reflects whether any author
     * matched.
     */
    private MappedQueryStructure generate(String author) throws Exception
    {
        IDfQueryBuilder builder = SearchFixture.builder("book", "booktitle");
        builder.getRootExpressionSet().addSimpleAttrExpression("author", 2, 1, false, false, author);
        return new DocbaseSCOGenerator(new SCOGenerator(builder, m_context).map(), m_context).generateQueryStructure(true);
    }

    /** Authors are not indexed: a pre-query reads the ids of their books, which the topic then searches for. */
    @Test
    public void readsJoinKeysOfUnindexedTypesFirst() throws Exception
    {
        String book = SearchFixture.document(m_fixture.m_repository, null, "object_name", "b1");
        m_fixture.m_repository.create("t_author", Map.of("doc_id", book, "name", "A"));
        SearchFixture.document(m_fixture.m_repository, null, "object_name", "b2");
        // Only b1 has an author row, so only its id appears in the topic, and b2 shows that an
        // unlinked document stays out. The search value "a" finds the author stored as "A".
        String statement = FTQueryGenerator.getInstance().getQueryStatement(generate("a"), m_context);
        assertEquals("SELECT r_object_id, object_name FROM dm_document SEARCH TOPIC '(\"" + book + "\"<IN>r_object_id)"
                + "<IN>dm_document<IN>dmftmetadata' WHERE a_is_hidden = FALSE", statement);
        DfQuery query = new DfQuery();
        query.setDQL(statement);
        // Running the generated DQL over the context's managed session returns exactly one row,
        // b1.
        IDfCollection rows = query.execute(m_context.getManagedSession(), DfQuery.DF_READ_QUERY);
        assertTrue(rows.next());
        assertEquals("b1", rows.getString("object_name"));
        assertFalse(rows.next());
        // The managed session is released before the structure is generated again.
        m_context.release();
        // No author matches "z", so the pre-query finds no ids and the structure reports that no
        // query can be generated.
        assertFalse(generate("z").canQueryBeGenerated());
    }

    /** Each special constraint of the pre-query has its own operator: a numeric one after a string pattern is an equality. */
    @Test
    public void specialConstraintsKeepTheirOwnOperators() throws Exception
    {
        Path mapping = new File(m_folder.getRoot(), "book.xml").toPath();
        // Rewrites the mapping file in place. The author alias gets special_value byname, and a
        // rank alias mapped to t_author.rank is added. byname carries a NUMERIC rank value of 1
        // and a STRING author value of A, both declared with operator CONTAINS.
        Files.write(mapping, new String(Files.readAllBytes(mapping)).replace("cardinality=\"MANY\"/>", "cardinality=\"MANY\" special_value=\"byname\">"
                + "<specialvalue alias=\"rank\" type=\"NUMERIC\" operator=\"CONTAINS\"><value>1</value></specialvalue></alias>"
                + "<alias name=\"rank\" map-to=\"t_author.rank\"/><specialvalue name=\"byname\" alias=\"author\" type=\"STRING\" operator=\"CONTAINS\">"
                + "<value>A</value></specialvalue>").getBytes());
        String first = SearchFixture.document(m_fixture.m_repository, null, "object_name", "b1");
        m_fixture.m_repository.create("t_author", Map.of("doc_id", first, "name", "A", "rank", 1));
        String tenth = SearchFixture.document(m_fixture.m_repository, null, "object_name", "b10");
        m_fixture.m_repository.create("t_author", Map.of("doc_id", tenth, "name", "A", "rank", 10));
        // Both books have author A, and rank 10 contains the digit 1 as text. The topic holds only
        // b1's id, so the numeric constraint is tested by equality.
        assertEquals("SELECT r_object_id, object_name FROM dm_document SEARCH TOPIC '(\"" + first + "\"<IN>r_object_id)"
                + "<IN>dm_document<IN>dmftmetadata' WHERE a_is_hidden = FALSE",
                FTQueryGenerator.getInstance().getQueryStatement(generate("A"), m_context));
    }
}
