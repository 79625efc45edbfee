/*
 * Tests the inbound import and check-in operations against a repository fixture. Setup registers a
 * text format and a relation type R. Helpers write local files and list a parent's dm_relation
 * rows as strings. The import test builds parent and child nodes and checks the saved objects,
 * relations and errors. The check-in test runs remote mode through a client-registry file and
 * checks the new version's content and relations.
 */
package com.seldevia.operations.nodeactions.inbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfImportOperation;
import com.seldevia.operations.IDfOperation;
import com.seldevia.operations.IDfOperationError;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.inbound.impl.DfCheckinOperation;
import com.seldevia.operations.nodes.inbound.impl.DfInboundOperationNode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InboundOperationsTest
{
    @Rule
    public TemporaryFolder m_temp = new TemporaryFolder();

    private RepositoryFixture m_fixture;
    private IDfSession m_session;

    @Before
    public void setUp() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        // Registering text with extension txt lets the .txt files here get format text, the format
        // the assertions read content in.
        m_fixture.m_repository.create("dm_format", Map.of("name", "text", "dos_extension", "txt"));
        // R is the only registered relation type; the import test also uses an unregistered name.
        m_fixture.m_repository.create("dm_relation_type", Map.of("relation_name", "R"));
        m_session = m_fixture.newSession();
    }

    @After
    public void tearDown()
    {
        m_fixture.close();
    }

    private String file(String name, String text) throws Exception
    {
        File file = new File(m_temp.getRoot(), name);
        Files.writeString(file.toPath(), text);
        return file.getPath();
    }

    /** Each relation with the given parent as "relation_name child_id child_label order_no". */
    private List<String> relations(IDfId parentId) throws Exception
    {
        DfQuery query = new DfQuery();
        // The id is pasted into the DQL as a quoted literal; each row becomes one string, in
        // collection order.
        query.setDQL("select relation_name, child_id, child_label, order_no from dm_relation where parent_id = '" + parentId + "'");
        IDfCollection rows = query.execute(m_session, 0);
        List<String> relations = new ArrayList<String>();
        while (rows.next())
            relations.add(rows.getString("relation_name") + " " + rows.getId("child_id") + " " + rows.getString("child_label") + " " + rows.getInt("order_no"));
        rows.close();
        return relations;
    }

    private static int errorCode(IDfOperation op, int index) throws Exception
    {
        return ((IDfOperationError) op.getErrors().get(index)).getErrorCode();
    }

    /**
     * Imported files are saved, a dm_relation child gets a relation (CURRENT, order_no 1000), a
     * containment child none; a relation the repository refuses to save is error 1027, not thrown.
     */
    @Test
    public void importSavesObjectsThenCreatesRelations() throws Exception
    {
        String folder = m_fixture.m_repository.create("dm_folder", Map.of("object_name", "F"));
        IDfImportOperation op = DfClient.getLocalClient().newOperationManager().newImportOperation();
        op.setSession(m_session);
        op.setDestinationFolderId(new DfId(folder));
        IDfOperationNode parent = op.add(file("p.txt", "parent"));
        // dm_relation with name R asks for a relation row after the save; dmr_containment with no
        // name gets none.
        IDfOperationNode child = op.addChild(parent, file("c.txt", "child"), "dm_relation", "R");
        op.addChild(parent, file("part.txt", "part"), "dmr_containment", null);
        IDfOperationNode other = op.add(file("q.txt", "other"));
        // The name undefined is not a registered type, so saving this relation fails; that is the
        // one error, 1027, while both objects are still saved.
        op.addChild(other, file("d.txt", "child"), "dm_relation", "undefined");

        // execute returns false because an error was recorded, even though nothing was thrown.
        assertFalse(op.execute());

        IDfSysObject saved = ((DfInboundOperationNode) parent).getEffectiveObject();
        assertFalse(saved.isNew());
        assertEquals(folder, saved.getId("i_folder_id").getId());
        assertEquals("parent", new String(saved.getContent("text", 0)));
        IDfId childId = ((DfInboundOperationNode) child).getNewObjectId();
        // The child id is the new object's id; label CURRENT and order_no 1000 are what the import
        // writes.
        assertEquals(List.of("R " + childId + " CURRENT 1000"), relations(saved.getObjectId()));
        assertEquals(List.of(), relations(((DfInboundOperationNode) other).getNewObjectId()));
        assertEquals(1, op.getErrors().getCount());
        assertEquals(1027, errorCode(op, 0));
        // The failing relation belongs to node other, so parent still counts as succeeded.
        assertTrue(op.succeeded(parent));
    }

    /**
     * On check-in the working file (from the client registry) goes into the new version, and the
     * relations named in CompoundRelationNames that the new version took along are destroyed;
     * others stay. An object the registry does not know as checked out keeps them.
     */
    @Test
    public void checkinReplacesNamedRelations() throws Exception
    {
        String y = m_fixture.m_repository.create("dm_document", Map.of("object_name", "y"));
        IDfSysObject x = (IDfSysObject) m_session.newObject("dm_document");
        x.setObjectName("x");
        x.setFile(file("x.txt", "old"), "text", 0);
        x.save();
        // R and S are permanent links from x to y, created directly in the repository before
        // checkout.
        for (String name : new String[] { "R", "S" })
            m_fixture.m_repository.create("dm_relation", Map.of("relation_name", name, "parent_id", x.getObjectId().getId(),
                                                                "child_id", y, "permanent_link", true));
        x.checkout();
        // The registry file tells the operation that x is checked out with working file x.txt,
        // found in the remote directory set below.
        File instructions = new File(file("reg.xml", "<Instruction><checkedoutitems><attributes>"
            + "<attribute><name>objid</name><value>" + x.getObjectId() + "</value></attribute>"
            + "<attribute><name>filename</name><value>x.txt</value></attribute>"
            + "</attributes></checkedoutitems></Instruction>"));
        // Overwrites x.txt after x saved the old text, so a version holding new proves the working
        // file was read.
        file("x.txt", "new");

        DfCheckinOperation op = new DfCheckinOperation();
        op.enableRemoteMode(true);
        op.setRemoteDirectory(m_temp.getRoot().getPath());
        op.setClientRegistryFile(instructions.getPath());
        op.getProperties().put("CompoundRelationNames", new DfList(List.of("R")));
        IDfOperationNode node = op.add(x);
        assertTrue(op.execute());

        IDfSysObject version = ((DfInboundOperationNode) node).getEffectiveObject();
        assertEquals("1.1", version.getRepeatingString("r_version_label", 0));
        assertEquals("new", new String(version.getContent("text", 0)));
        // Only S is left: R went along with the version and was then destroyed.
        assertEquals(List.of("S " + y + "  0"), relations(version.getObjectId()));

        // A new R is attached to the new version, which is checked out again; this run uses no
        // registry file and no remote mode.
        m_fixture.m_repository.create("dm_relation", Map.of("relation_name", "R", "parent_id", version.getObjectId().getId(),
                                                            "child_id", y, "permanent_link", true));
        version.checkout();
        op = new DfCheckinOperation();
        op.getProperties().put("CompoundRelationNames", new DfList(List.of("R")));
        node = op.add(version);
        assertTrue(op.execute());
        // Without the registry, the check-in keeps both S and the new R on the newest version.
        assertEquals(2, relations(((DfInboundOperationNode) node).getEffectiveObject().getObjectId()).size());
    }
}
