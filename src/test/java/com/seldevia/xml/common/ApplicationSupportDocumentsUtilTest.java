/*
 * Tests ApplicationSupportDocumentsUtil.addAppSupportDocs directly on a checkout operation that
 * has a session. Rows created straight in the fixture describe an XML application "docbook", its
 * folders and its documents. The tests check which support nodes are added and how they are
 * marked, and which node is stored under the application name as the grammar.
 */
package com.seldevia.xml.common;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfId;
import com.seldevia.operations.nodes.outbound.impl.DfOutboundOperationNode;
import com.seldevia.operations.outbound.impl.DfCheckoutOperation;
import com.seldevia.operations.outbound.impl.DfOutboundOperationObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApplicationSupportDocumentsUtilTest
{
    private RepositoryFixture m_fixture;
    private DfCheckoutOperation m_op;
    private String m_app;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        // The "dtd" format with extension "dtd" lets a document named "book" in format dtd match
        // the system id book.dtd.
        m_fixture.m_repository.create("dm_format", values("name", "dtd", "dos_extension", "dtd"));
        m_app = m_fixture.m_repository.create("dm_xml_application", values("object_name", "docbook"));
        m_op = new DfCheckoutOperation();
        m_op.setSession(m_fixture.newSession());
    }

    @After
    public void stop()
    {
        m_fixture.close();
    }

    /**
     * Creates the row straight in the repository, filed in the given folder, and returns its id as
     * a string.
     */
    private String document(String name, String format, String folder)
    {
        return m_fixture.m_repository.create("dm_document", values("object_name", name, "a_content_type", format,
                                                                   "i_folder_id", List.of(folder)));
    }

    private DfOutboundOperationNode node(int index) throws Exception
    {
        return (DfOutboundOperationNode) m_op.getNodes().get(index);
    }

    /** Every document of the support folder becomes a support node; book (dtd) matches book.dtd by its extension. */
    @Test
    public void addsSupportFolderAndGrammar() throws Exception
    {
        String folder = m_fixture.m_repository.create("dm_folder", values("object_name", "Application Support Documents",
                                                                          "i_folder_id", List.of(m_app)));
        String book = document("book", "dtd", folder);
        document("style.css", "css", folder);
        ApplicationSupportDocumentsUtil.addAppSupportDocs(m_app, "book.dtd", "docbook", m_op.getSession(), m_op);
        assertEquals(2, m_op.getNodes().getCount());
        // The order of the nodes is not fixed, so the grammar node is picked out by its object id.
        DfOutboundOperationNode grammar = node(0).getObjectId().toString().equals(book) ? node(0) : node(1);
        for (int i = 0; i < 2; i++)
        {
            assertTrue(node(i).isApplicationSupportDocument());
            assertEquals("docbook", node(i).getXMLApplicationName());
        }
        // The grammar node is stored in the operation's properties under the application name, and
        // the system id under "Grammar".
        assertSame(grammar, m_op.getProperties().get("docbook"));
        assertEquals("book.dtd", m_op.getProperties().getString("Grammar"));
        assertEquals(new DfId(book), ((DfOutboundOperationObject) grammar.getOperationObject()).getGrammarObjectId());
    }

    /** Without a support folder, the grammar is looked up by its name in the application's own folder. */
    @Test
    public void grammarBesideApplicationWithoutSupportFolder() throws Exception
    {
        // With no support folder, only a document whose name equals the system id is used. "other"
        // in the same folder is left out, so there is one node.
        String book = document("book.dtd", "dtd", m_app);
        document("other", "dtd", m_app);
        ApplicationSupportDocumentsUtil.addAppSupportDocs(m_app, "book.dtd", "docbook", m_op.getSession(), m_op);
        assertEquals(1, m_op.getNodes().getCount());
        assertEquals(book, node(0).getObjectId().toString());
        assertSame(node(0), m_op.getProperties().get("docbook"));
    }
}
