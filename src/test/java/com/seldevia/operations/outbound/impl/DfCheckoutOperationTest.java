/*
 * Checks the checkout operation against a repository fixture. Each test creates documents through
 * a session, adds them or a content package to an operation that writes into a temporary "out"
 * folder, and runs execute. It then checks the files written, the r_lock_owner value read straight
 * from the fixture's repository, and the client registry. start runs before every test, so the
 * data folder, the "text" format and the operation are new each time, and stop closes the fixture.
 * A file is named from object_name and the format's extension, so document "a" is written as
 * a.txt.
 */
package com.seldevia.operations.outbound.impl;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfCheckoutOperation;
import com.seldevia.operations.IDfOperation;
import com.seldevia.operations.IDfOperationError;
import com.seldevia.operations.IDfOperationMonitor;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.IDfOperationStep;
import com.seldevia.operations.contentpackage.impl.DfCheckoutPackageItem;
import com.seldevia.operations.contentpackage.impl.DfContentPackage;
import com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode;
import com.seldevia.registry.DfClientRegistry;
import com.seldevia.registry.IDfCheckedOutObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DfCheckoutOperationTest
{
    /**
     * Gives each test its own "data" and "out" folders and deletes them afterwards, so files and
     * registry entries from one test never reach the next.
     */
    @Rule
    public TemporaryFolder m_temp = new TemporaryFolder();

    private RepositoryFixture m_fixture;
    private IDfSession m_session;
    private File m_dir;
    private IDfCheckoutOperation m_op;

    @Before
    public void start() throws Exception
    {
        // Passes the test's own temporary data folder as the dfc.data.dir setting.
        m_fixture = RepositoryFixture.start("dfc.data.dir", m_temp.newFolder("data").getPath());
        // document() stores content in format "text", and every expected file name ends in ".txt",
        // which comes from this dos_extension.
        m_fixture.m_repository.create("dm_format", values("name", "text", "dos_extension", "txt"));
        m_session = m_fixture.newSession();
        m_dir = m_temp.newFolder("out");
        m_op = DfClient.getLocalClient().newOperationManager().newCheckoutOperation();
        // Every checkout in this class writes here, and read() and the file-list checks look in
        // the same folder.
        m_op.setDestinationDirectory(m_dir.getPath());
    }

    @After
    public void stop()
    {
        m_fixture.close();
    }

    /**
     * Content is stored as UTF-8 in format "text" at page 0. save() is needed before the id can be
     * used by getObject, relations or package items.
     */
    private IDfSysObject document(String name, String content) throws Exception
    {
        IDfSysObject document = (IDfSysObject) m_session.newObject("dm_document");
        document.setObjectName(name);
        document.setContent(content.getBytes(StandardCharsets.UTF_8), "text", 0);
        document.save();
        return document;
    }

    /**
     * Reads the attribute from the fixture's repository rather than through the session. An empty
     * string means the object is not locked.
     */
    private String lockOwner(IDfId id)
    {
        return (String) m_fixture.m_repository.get(id.toString()).get("r_lock_owner");
    }

    /**
     * Decodes as UTF-8, the same charset document() used to store the content.
     */
    private String read(String name) throws Exception
    {
        return new String(Files.readAllBytes(new File(m_dir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** The document's content goes to <object_name>.<extension>, the object is locked, the registry records it. */
    @Test
    public void checksOutToFolderAndRegistry() throws Exception
    {
        IDfId id = document("a", "hello").getObjectId();
        m_op.add((IDfSysObject) m_session.getObject(id));
        assertTrue(m_op.execute());
        assertEquals("hello", read("a.txt"));
        // The checkout locks the object as the session's user, user1.
        assertEquals("user1", lockOwner(id));
        assertTrue(m_op.succeeded(id));
        // A registry built and loaded anew finds the entry, so the checkout was recorded outside
        // the operation's own registry object.
        DfClientRegistry registry = new DfClientRegistry();
        registry.loadRegistry();
        assertEquals(new File(m_dir, "a.txt").getPath(), registry.getCheckedOutObjectById(id).getFilePath());
        // A top-level document has no parent, so it lists no shared documents.
        assertNull(registry.getCheckedOutObjectById(id).getSharedDocuments());
    }

    /** The parts of a virtual document come out unlocked, registered with their parent; a support document is only copied. */
    @Test
    public void partsComeAlongUnlocked() throws Exception
    {
        IDfSysObject parent = document("p", "parent");
        IDfId child = document("c", "child").getObjectId();
        // Makes p a virtual document with c bound by the CURRENT label. Adding only p must then
        // bring c along.
        parent.appendPart(child, "CURRENT", true, false, 0);
        IDfOperationNode node = m_op.add(parent);
        assertTrue(m_op.execute());
        assertEquals("child", read("c.txt"));
        assertEquals("user1", lockOwner(parent.getObjectId()));
        // An empty owner shows the part was copied but not locked.
        assertEquals("", lockOwner(child));
        // The part's registry entry names p as the document sharing it, given as p's id string.
        IDfCheckedOutObject registered = ((DfCheckoutOperation) m_op).getClientRegistry().getCheckedOutObjectById(child);
        assertEquals(Collections.singletonList(parent.getObjectId().toString()),
                     Arrays.asList(registered.getSharedDocuments().get(0).toString()));
        // The part becomes a child node under p's node, not a second top-level node.
        assertEquals(1, ((DfCheckoutNode) node).getChildren().getCount());
    }

    /** One node per item of a package; a setting given on an item (download content, export descendants) holds for its node, the others are the operation's. */
    @Test
    public void packageItemsSetNodes() throws Exception
    {
        IDfId c = document("c", "c").getObjectId();
        DfContentPackage pkg = new DfContentPackage();
        pkg.add(new DfCheckoutPackageItem(document("a", "a").getObjectId()));
        DfCheckoutPackageItem parts = new DfCheckoutPackageItem(document("b", "b").getObjectId());
        parts.setExportDescendants(false);
        pkg.add(parts);
        DfCheckoutPackageItem noContent = new DfCheckoutPackageItem(c);
        noContent.setDownloadContent(false);
        pkg.add(noContent);
        // The items hold only object ids, so the operation needs a session to fetch the objects.
        m_op.setSession(m_session);
        IDfOperationNode last = m_op.addPackage(pkg);
        assertEquals(3, m_op.getNodes().getCount());
        assertSame(last, m_op.getNodes().get(2));
        assertTrue(((DfCheckoutNode) m_op.getNodes().get(0)).isEnabledExportDescendents());
        assertFalse(((DfCheckoutNode) m_op.getNodes().get(1)).isEnabledExportDescendents());
        assertTrue(m_op.execute());
        // With download off, c is still locked; only a and b leave files, as the next line checks.
        assertEquals("user1", lockOwner(c));
        assertEquals(Arrays.asList("a.txt", "b.txt"), sorted(m_dir.list()));
    }

    /** A checkout the monitor aborts on an error gives the locks back and deletes what it wrote. */
    @Test
    public void abortGivesLocksBack() throws Exception
    {
        IDfId a = document("a", "hello").getObjectId();
        IDfId b = document("b", "hello").getObjectId();
        // A directory named b.txt stands where b's content must be written, so writing b fails and
        // the error goes to the monitor.
        new File(m_dir, "b.txt").mkdir();
        m_op.setOperationMonitor(new IDfOperationMonitor()
        {
            public int reportError(IDfOperationError error)
            {
                // Answering ABORT to the first error stops the whole operation.
                return ABORT;
            }

            public int progressReport(IDfOperation operation, int percent, IDfOperationStep step, IDfOperationNode node)
            {
                return CONTINUE;
            }
        });
        m_op.add((IDfSysObject) m_session.getObject(a));
        m_op.add((IDfSysObject) m_session.getObject(b));
        // execute reports failure, and neither object keeps a lock afterwards.
        assertFalse(m_op.execute());
        assertEquals("", lockOwner(a));
        assertEquals("", lockOwner(b));
        // Nothing written for a stays in the folder after the abort.
        assertFalse(new File(m_dir, "a.txt").exists());
    }

    /** With Peer_To_Peer, the objects of described relations come along (checked out too), once each; undescribed ones do not. */
    @Test(timeout = 20000)
    public void relatedObjectsComeAlong() throws Exception
    {
        IDfId a = document("a", "a").getObjectId();
        IDfId b = document("b", "b").getObjectId();
        IDfId c = document("c", "c").getObjectId();
        // A described relation, a to b "see", is followed.
        m_fixture.m_repository.create("dm_relation", values("parent_id", a.toString(), "child_id", b.toString(), "description", "see"));
        // This relation has no description, so c is not followed: it stays unlocked and leaves no
        // file.
        m_fixture.m_repository.create("dm_relation", values("parent_id", a.toString(), "child_id", c.toString()));
        // Following the relation b to a would reach a again; the node count of 2 shows a is added
        // only once.
        m_fixture.m_repository.create("dm_relation", values("parent_id", b.toString(), "child_id", a.toString(), "description", "back"));
        m_op.getProperties().putBoolean("Peer_To_Peer", true);
        IDfOperationNode node = m_op.add((IDfSysObject) m_session.getObject(a));
        assertTrue(m_op.execute());
        assertEquals("user1", lockOwner(b));
        assertEquals("", lockOwner(c));
        assertEquals(Arrays.asList("a.txt", "b.txt"), sorted(m_dir.list()));
        assertEquals(2, m_op.getNodes().getCount());
        // Peer_To_Peer set on the operation shows up in the properties of the node.
        assertTrue(node.getProperties().getBoolean("Peer_To_Peer"));
    }

    /** A document of an XML application brings the application's support documents, copied but neither locked nor registered. */
    @Test
    public void supportDocumentsComeAlong() throws Exception
    {
        // An XML application "docbook" naming book.dtd as its DTD system id.
        String app = m_fixture.m_repository.create("dm_xml_application", values("object_name", "docbook", "dtd_system_id", "book.dtd"));
        // Support documents are found in a folder with this name inside the application.
        String folder = m_fixture.m_repository.create("dm_folder", values("object_name", "Application Support Documents",
                                                                          "i_folder_id", List.of(app)));
        IDfSysObject style = document("style", "css");
        style.appendId("i_folder_id", new DfId(folder));
        style.save();
        IDfSysObject doc = document("a", "<book/>");
        // The category ties the document to the "docbook" application, so its checkout pulls in
        // that application's support documents.
        doc.setString("a_category", "docbook");
        doc.save();
        m_op.add(doc);
        assertTrue(m_op.execute());
        assertEquals("css", read("style.txt"));
        assertEquals("", lockOwner(style.getObjectId()));
        // A support document gets no registry entry, unlike the checked-out document.
        assertNull(((DfCheckoutOperation) m_op).getClientRegistry().getCheckedOutObjectById(style.getObjectId()));
        assertEquals("docbook", m_op.getProperties().getString("XML_Application_Folder_Name"));
    }

    /**
     * File.list returns names in no fixed order, so they are sorted before comparing.
     * Arrays.asList is backed by the array, so sorting it in place works.
     */
    private static List<String> sorted(String[] names)
    {
        List<String> list = Arrays.asList(names);
        Collections.sort(list);
        return list;
    }
}
