/*
 * Checks that JAXBComplexObjectMappingWrapper reads a mapping file into its root relation and the
 * aliases of its search interface, and that construction fails for a missing file or a document of
 * the wrong form. Each mapping file is written by the write helper into a TemporaryFolder that
 * JUnit deletes after the test.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ComplexObjectMappingDefImpl;
import com.seldevia.fc.common.DfException;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JAXBComplexObjectMappingWrapperTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * Writes the XML as UTF-8 to a new temporary file and returns that file's path for use as a
     * mapping definition.
     */
    private String write(String xml) throws Exception
    {
        File file = m_folder.newFile();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void readsAliasesOfTheMappingFile() throws Exception
    {
        String dql = write("<s:mapping xmlns:s=\"http://www.seldevia.com\"><relation name=\"t\" root=\"true\"/>"
                + "<searchinterface name=\"book\" root-type=\"t\"><alias name=\"author\" map-to=\"t.a\"/>"
                + "<alias name=\"tag\" map-to=\"t.k\" cardinality=\"MANY\"/></searchinterface></s:mapping>");
        // With null as the second argument there is no full-text mapping, so getFullTextMapping
        // returns null.
        JAXBComplexObjectMappingWrapper wrapper = new JAXBComplexObjectMappingWrapper(new ComplexObjectMappingDefImpl(dql, null, "book"));
        assertEquals("book", wrapper.getObjectTypeName());
        assertNull(wrapper.getFullTextMapping());
        assertTrue(wrapper.getDQLMapping().getRelation().get(0).isRoot());
        List<JAXBAlias> aliases = wrapper.getDQLMapping().getSearchinterface().get(0).getAlias();
        assertEquals("t.a", aliases.get(0).getMapTo());
        // The first alias has no cardinality attribute and reads as ONE. The second declares MANY.
        assertEquals(Cardinality.ONE, aliases.get(0).getCardinality());
        assertEquals(Cardinality.MANY, aliases.get(1).getCardinality());
    }

    @Test
    public void rejectsMissingFileAndOtherDocuments() throws Exception
    {
        try
        {
            // ComplexObjectMappingDefImpl's constructor already throws FileNotFoundException for
            // the missing path, before any wrapper is built.
            new ComplexObjectMappingDefImpl(new File(m_folder.getRoot(), "none.xml").getPath(), null, "book");
            fail();
        }
        catch (FileNotFoundException e)
        {
            assertTrue(e.getMessage().startsWith("Could not find file:"));
        }
        try
        {
            // Only the second path is given. It holds a root element "mapping" without the
            // namespace used by valid files, and the wrapper rejects it with a DfException.
            new JAXBComplexObjectMappingWrapper(new ComplexObjectMappingDefImpl(null, write("<mapping/>"), "book"));
            fail();
        }
        catch (DfException expected)
        {
        }
    }
}
