/*
 * Checks that SCOGenerator maps a builder on the registered complex type "book" to the mapped
 * structure, and that XQuerySCOGenerator builds from it an XQuery structure on the root type with
 * aliases resolved to element paths. The test registers "book" through SearchFixture.registerBook
 * with full-text aliases and no repository. tearDown unregisters it because the definition manager
 * is a shared singleton.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.search.impl.definition.expression.DfExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.SearchFixture;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.FullTextSettings;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ComplexMappingDefinitionManager;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.XQueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.sco.XQuerySCOGenerator;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SCOGeneratorTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * Context shared by all uses: the search service's metadata manager, repository "repo1",
     * FullTextSettings(true, false, true) and the default date format.
     */
    private static final QueryContext CONTEXT = new QueryContext(new ArrayList(), false, false, null, null, null,
            SearchFixture.METADATA, "repo1", new FullTextSettings(true, false, true), DfExpression.DATE_FORMAT_DEFAULT);

    @After
    public void tearDown()
    {
        // Removes "book" from the singleton manager so later tests see no leftover mapping.
        ComplexMappingDefinitionManager.getInstance().unregisterComplexMappingDefinition("book", null);
    }

    @Test
    public void mapsSelectedAliasesToTheirElementPaths() throws Exception
    {
        // A null repository skips defining the t_author type. The full-text aliases map booktitle
        // to title, author to authors>author>name, and line to dmftcustom>line. line exists only
        // in the full-text file.
        SearchFixture.registerBook(null, m_folder.getRoot(), true, "<alias name=\"booktitle\" map-to=\"title\"/>"
                + "<alias name=\"author\" map-to=\"authors>author>name\"/><alias name=\"line\" map-to=\"dmftcustom>line\"/>");
        // dm_document is not a registered complex type, so map returns null.
        assertNull(new SCOGenerator(SearchFixture.builder("dm_document", "title"), CONTEXT).map());
        XQueryStructure structure = new XQuerySCOGenerator(new SCOGenerator(SearchFixture.builder("book", "booktitle",
                "author"), CONTEXT).map(), CONTEXT).generateQueryStructure();
        // The searched type is the mapping's root type, dm_document, not "book".
        assertEquals("dm_document", structure.getSearchedObjectType());
        // author is declared with cardinality MANY in the DQL mapping.
        assertTrue(structure.isMappedCardinalityManyAttribute("author"));
        // Result attributes keep the builder's order, so index 1 is author. Its '>' path is
        // written with '/' in XPath form.
        SelectAttribute author = new ArrayList<SelectAttribute>(structure.getResultAttributes()).get(1);
        assertEquals("author " + "authors/author/name", author.getReturnedName() + " " + author.toXpath());
        try
        {
            // line has no DQL alias, so mapping it fails with a message that starts "line is only
            // defined in FT".
            new SCOGenerator(SearchFixture.builder("book", "line"), CONTEXT).map();
            fail();
        }
        catch (DfException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("line is only defined in FT"));
        }
    }
}
