/*
 * Checks DfSearchTypeAssistant, which answers questions about a type's attributes: repetition,
 * labels, defaults, value assistance, search operations and data types. It is built from the
 * dm_document TypeAssistant, a session manager and a map of TypeAssistants for other types. It
 * uses these to resolve dotted names: "aspect.attribute" through an aspect type, and search
 * interface aliases through the mapped type. The map is filled in start with one session that is
 * released before any test runs. Data dictionary objects created later in a test still show up in
 * the answers.
 */
package com.seldevia.fc.client.search.impl.definition.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfSearchTypeAssistant;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.IAlias;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ISearchInterface;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.SearchInterfaceManager;
import com.seldevia.fc.common.IDfAttr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DfSearchTypeAssistantTest
{
    private RepositoryFixture m_fixture;
    private IDfSessionManager m_sessionMgr;
    /**
     * Keyed by type name; start puts here every type a test resolves through: dm_document, the
     * aspect a1 and dm_user.
     */
    private final Map<String, ITypeAssistant> m_assistants = new HashMap<String, ITypeAssistant>();

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        // Defines a1 with the attributes colour and sizes; the next line registers it as an aspect
        // by creating a dmc_aspect_type of the same name.
        m_fixture.m_repository.defineType("a1 - 7a colour:s sizes:i*");
        m_fixture.m_repository.create("dmc_aspect_type", Collections.singletonMap("object_name", "a1"));
        m_sessionMgr = m_fixture.newSessionManager();
        IDfSession session = m_sessionMgr.getSession(RepositoryFixture.DOCBASE);
        try
        {
            for (String type : new String[] { "dm_document", "a1", "dm_user" })
                m_assistants.put(type, new TypeAssistant(session, type));
        }
        finally
        {
            // The session goes back to the manager even if building an assistant throws.
            m_sessionMgr.release(session);
        }
    }

    @After
    public void stop()
    {
        // SearchInterfaceManager is a singleton, so the interface set by
        // resolvesSearchInterfaceAliases is cleared here to keep it out of other tests.
        SearchInterfaceManager.getInstance().setInterface("dm_document", RepositoryFixture.DOCBASE, null);
        m_fixture.close();
    }

    /** Attributes of the type answer from the repository; a dotted path has no value assistance. */
    @Test
    public void answersForTheTypesAttributes() throws Exception
    {
        IDfSearchTypeAssistant assistant = documentAssistant();
        assertTrue(assistant.isAttributeRepeated("keywords"));
        assertFalse(assistant.isAttributeRepeated("title"));
        assertEquals("dm_sysobject", assistant.getSuperName());
        assertEquals("object_name", assistant.getDefaultAttribute());
        // "a.b" names neither an aspect nor an alias, so these three answers are negative rather
        // than an exception.
        assertFalse(assistant.hasValueAssistance("a.b"));
        assertNull(assistant.getValueAssistance("a.b"));
        assertFalse(assistant.hasAttribute("a.b"));
    }

    /** R: labels, default and suggested values come from the data dictionary; without an entry, the plain answers. */
    @Test
    public void answersFromTheDataDictionary() throws Exception
    {
        // The dmi_type_info entry supplies the type label.
        m_fixture.m_repository.create("dmi_type_info", RepositoryFixture.values("type_name", "dm_document",
                "label_text", "Document"));
        // Suggested values and labels are parallel lists: "final" at index 1 gets the label
        // "Final".
        m_fixture.m_repository.create("dmi_dd_attr_info", RepositoryFixture.values("type_name", "dm_document",
                "attr_name", "subject", "label_text", "Subject line", "default_value", "none",
                "suggested_values", list("draft", "final"), "suggested_labels", list("Draft", "Final")));
        // title depends on subject, which is what hasValueAssistanceDependencies reports.
        m_fixture.m_repository.create("dmi_dd_attr_info", RepositoryFixture.values("type_name", "dm_document",
                "attr_name", "title", "depends_on", list("subject")));
        IDfSearchTypeAssistant assistant = documentAssistant();
        assertEquals("Document", assistant.getTypeLabel());
        assertEquals("Subject line", assistant.getAttributeLabel("subject"));
        assertEquals("none", assistant.getDefaultValue("subject"));
        assertTrue(assistant.hasValueAssistance("subject"));
        assertNotNull(assistant.getValueAssistance("subject"));
        assertEquals(list("draft", "final"), list(assistant.getValues("subject", "equal")));
        assertEquals("Final", assistant.getValueLabel("subject", "equal", "final"));
        assertTrue(assistant.hasValueAssistanceDependencies("title"));
        // keywords has no entry, so the label is the attribute name, the default is the empty
        // string, there are no values, and a value's label is the value itself.
        assertEquals("keywords", assistant.getAttributeLabel("keywords"));
        assertEquals("", assistant.getDefaultValue("keywords"));
        assertFalse(assistant.hasValueAssistance("keywords"));
        assertNull(assistant.getValueAssistance("keywords"));
        assertEquals(list(), list(assistant.getValues("keywords", "contains")));
        assertEquals("k1", assistant.getValueLabel("keywords", "contains", "k1"));
    }

    /** Search operations follow the data type; an operation the attribute lacks has no label. */
    @Test
    public void offersTheSearchOperationsOfTheDataType() throws Exception
    {
        IDfSearchTypeAssistant assistant = documentAssistant();
        // The default operation differs by attribute: contains for title, equal for a_is_hidden.
        assertEquals("contains", assistant.getDefaultSearchOp("title"));
        assertEquals("equal", assistant.getDefaultSearchOp("a_is_hidden"));
        assertEquals(list("equal", "not_equal"), list(assistant.getSearchOps("a_is_hidden")));
        // Labels come back in the same order as the operations above.
        assertEquals(list("equals", "does not equal"), list(assistant.getSearchOpLabels("a_is_hidden")));
        assertEquals("is between", assistant.getSearchOpLabel("r_modify_date", "between"));
        try
        {
            // title does not offer between, so asking for its label throws
            // INVALID_SEARCH_OPERATION instead of returning null.
            assistant.getSearchOpLabel("title", "between");
            fail();
        }
        catch (DfSearchException e)
        {
            assertEquals("INVALID_SEARCH_OPERATION", e.getMessageId());
        }
    }

    /** "aspect.attribute" goes to the aspect's type: short name for labels, full name for the type. */
    @Test
    public void resolvesAspectAttributes() throws Exception
    {
        IDfSearchTypeAssistant assistant = documentAssistant();
        assertTrue(assistant.hasAttribute("a1.sizes"));
        // Repetition is answered from the aspect type's attribute.
        assertTrue(assistant.isAttributeRepeated("a1.sizes"));
        // Without a data dictionary entry the label is the short name "colour", not "a1.colour".
        assertEquals("colour", assistant.getAttributeLabel("a1.colour"));
        assertFalse(assistant.hasAttribute("a1.weight"));
        try
        {
            // A known aspect with an unknown attribute throws NO_SUCH_SEARCH_MAPPING_FOR_ATTR,
            // while a plain unknown name throws NO_SUCH_SEARCH_ATTRIBUTE, so the id tells which
            // part of the name failed.
            assistant.getAttrDataType("a1.weight");
            fail();
        }
        catch (DfSearchException e)
        {
            assertEquals("NO_SUCH_SEARCH_MAPPING_FOR_ATTR", e.getMessageId());
        }
        try
        {
            assistant.getAttrDataType("weight");
            fail();
        }
        catch (DfSearchException e)
        {
            assertEquals("NO_SUCH_SEARCH_ATTRIBUTE", e.getMessageId());
        }
    }

    /** An alias of the type's search interface goes to the mapped type's attribute. */
    @Test
    public void resolvesSearchInterfaceAliases() throws Exception
    {
        final RepositoryType user = new RepositoryType("dm_user", false, true);
        // The interface is registered for dm_document in this repository only; stop removes it.
        SearchInterfaceManager.getInstance().setInterface("dm_document", RepositoryFixture.DOCBASE, new ISearchInterface()
        {
            public RepositoryType getRootType()
            {
                // The root type is not needed here; only the alias lookup is used.
                return null;
            }

            public IAlias retrieveAliasWithFullPath(String aliasPath)
            {
                // Only the full path "author.privileges" resolves, so "author.name" is not an
                // attribute.
                return aliasPath.equals("author.privileges") ? alias(user, "user_privileges") : null;
            }
        });
        IDfSearchTypeAssistant assistant = documentAssistant();
        assertTrue(assistant.hasAttribute("author.privileges"));
        // The data type comes from the mapped dm_user attribute.
        assertEquals(IDfAttr.DM_INTEGER, assistant.getAttrDataType("author.privileges"));
        assertFalse(assistant.hasAttribute("author.name"));
    }

    private IDfSearchTypeAssistant documentAssistant()
    {
        // A new assistant per call, so it reads the data a test created before calling it.
        return new DfSearchTypeAssistant(m_assistants.get("dm_document"), m_sessionMgr, m_assistants,
                RepositoryFixture.DOCBASE);
    }

    /**
     * Only the mapped table and attribute carry values; the other methods return null or false.
     */
    private static IAlias alias(final RepositoryType type, final String attribute)
    {
        return new IAlias()
        {
            public RepositoryType getMappedTable()
            {
                return type;
            }

            public String getMappedAttribute()
            {
                return attribute;
            }

            public String getXMLMapping()
            {
                return null;
            }

            public String getFtWhereMapping()
            {
                return null;
            }

            public boolean isDefaultXmlMapping()
            {
                return false;
            }

            public boolean isOnlyFullText()
            {
                return false;
            }
        };
    }

    private static List<Object> list(Object... values)
    {
        List<Object> list = new ArrayList<Object>();
        Collections.addAll(list, values);
        return list;
    }

    /**
     * Drains the enumeration, so it can be read only once.
     */
    private static List<Object> list(IDfEnumeration values)
    {
        List<Object> list = new ArrayList<Object>();
        while (values.hasMoreElements())
            list.add(values.nextElement());
        return list;
    }
}
