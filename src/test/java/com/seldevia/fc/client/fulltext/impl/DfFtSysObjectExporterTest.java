/*
 * Exercises the full-text exporter against a repository fixture. Each test saves a document in a
 * folder through a session, exports it through DfFtExportContext or a DfFtSysObjectExporter, and
 * checks the attributes and child elements of the resulting DOM element. The string given to the
 * context chooses the operation. An empty string gives a full export, while reindexversiononly and
 * reindexfolders give an "update" that leaves out contents, and for the first also folders.
 * Private helpers flatten an element's children into lists of node names or texts, so a whole
 * structure compares as one string. The fixture and session are made before each test and closed
 * after it.
 */
package com.seldevia.fc.client.fulltext.impl;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.ISysObject;
import com.seldevia.fc.common.DfId;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DfFtSysObjectExporterTest
{
    private RepositoryFixture m_fixture;
    private IDfSession m_session;
    private String m_folder;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        m_session = m_fixture.newSession();
        // The folder id is kept because the export writes it, followed by the folder path, into
        // dmftfolders.
        m_folder = m_fixture.m_repository.create("dm_folder", values("object_name", "f", "r_folder_path", List.of("/C/f")));
    }

    @After
    public void stop() throws Exception
    {
        m_session.disconnect();
        m_fixture.close();
    }

    /** A CURRENT version is exported with versions, folders and its default content; reindexversiononly gives an update of the versions only. */
    @Test
    public void exportsCurrentVersion() throws Exception
    {
        ISysObject document = document(true);
        DfFtExportContext context = new DfFtExportContext("");
        Element doc = context.export(document);
        assertEquals(document.getObjectId().getId(), doc.getAttribute("dmftkey"));
        assertEquals("", doc.getAttribute("dmftoperation"));
        // Child order is part of what is checked; a full export of a CURRENT version with
        // a_full_text true ends with dmftcontents.
        assertEquals("[dmftmetadata, dmftsecurity, dmftinternal, dmftversions, dmftfolders, dmftcontents]", children(doc).toString());
        assertEquals("[1.0, CURRENT, true]", texts(child(doc, "dmftversions")).toString());
        assertEquals("[" + m_folder + ", /C/f]", texts(child(doc, "dmftfolders")).toString());
        // Only one entry appears although the document has two pages, because context.export uses
        // the default content list.
        assertEquals("[aGVsbG8=]", texts(child(doc, "dmftcontents")).toString());

        doc = new DfFtExportContext("reindexversiononly").export(document);
        assertEquals("update", doc.getAttribute("dmftoperation"));
        assertEquals("[dmftmetadata, dmftsecurity, dmftinternal, dmftversions]", children(doc).toString());
    }

    /** Without a default content list every page is exported; reindexfolders adds folders, no contents; a version without CURRENT is not current. */
    @Test
    public void contentsFoldersAndCurrentFlag() throws Exception
    {
        ISysObject document = document(true);
        DfFtExportContext context = new DfFtExportContext("");
        // Driving the exporter directly, with no default content list, exports every page, so both
        // pages appear in page order.
        DfFtSysObjectExporter exporter = new DfFtSysObjectExporter(context, document);
        exporter.export(document.getLiteType());
        assertEquals("[aGVsbG8=, d29ybGQ=]", texts(child(exporter.getDmftdocElement(), "dmftcontents")).toString());

        Element doc = new DfFtExportContext("reindexfolders").export(document);
        assertEquals("update", doc.getAttribute("dmftoperation"));
        assertEquals("[dmftmetadata, dmftsecurity, dmftinternal, dmftversions, dmftfolders]", children(doc).toString());

        // With a_full_text false and the labels made 1.0 and draft without CURRENT, the third
        // dmftversions entry reads false and no dmftcontents child is written.
        document = document(false);
        document.mark("draft");
        document.unmark("CURRENT");
        doc = new DfFtExportContext("").export(document);
        assertEquals("[1.0, draft, false]", texts(child(doc, "dmftversions")).toString());
        assertEquals("[dmftmetadata, dmftsecurity, dmftinternal, dmftversions, dmftfolders]", children(doc).toString());
    }

    /**
     * Saves a dm_document named d in m_folder with two text pages, page 0 set and page 1 appended;
     * fullText sets a_full_text.
     */
    private ISysObject document(boolean fullText) throws Exception
    {
        IDfSysObject document = (IDfSysObject) m_session.newObject("dm_document");
        document.setObjectName("d");
        document.setBoolean("a_full_text", fullText);
        document.appendId("i_folder_id", new DfId(m_folder));
        document.setContent("hello".getBytes(StandardCharsets.UTF_8), "text", 0);
        document.appendContent("world".getBytes(StandardCharsets.UTF_8), "text");
        document.save();
        return (ISysObject) document;
    }

    private static List<String> children(Element element)
    {
        List<String> names = new ArrayList<String>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            names.add(n.getNodeName());
        return names;
    }

    private static List<String> texts(Element element)
    {
        List<String> texts = new ArrayList<String>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            texts.add(n.getTextContent());
        return texts;
    }

    /**
     * Returns the first child with that name, and fails the test with an AssertionError naming it
     * when none matches.
     */
    private static Element child(Element element, String name)
    {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeName().equals(name))
                return (Element) n;
        }
        throw new AssertionError(name + " missing");
    }
}
