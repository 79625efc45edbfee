/*
 * Tests how the copy operation handles assembled documents. Setup builds, in one repository
 * fixture, a folder, a virtual document of two parts and a document assembled from it. A helper
 * makes a copy operation with a destination, an assembly flag, a copy preference and objects, and
 * the tests check the listed assemblies, the new objects and the errors, including copies into a
 * second repository.
 */
package com.seldevia.operations.impl.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfOperationError;
import com.seldevia.operations.nodes.impl.DfCopyNode;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AddAssemblyTest
{
    private RepositoryFixture m_fixture;
    private IDfSession m_session;
    private IDfSysObject m_assembled;
    private IDfSysObject m_part;
    private IDfId m_virtualDocumentId;
    private IDfId m_folderId;

    /**
     * Saves a new dm_document with only a name, so it has an object id that others can point to.
     */
    private IDfSysObject document(String name) throws Exception
    {
        IDfSysObject object = (IDfSysObject) m_session.newObject("dm_document");
        object.setObjectName(name);
        object.save();
        return object;
    }

    /** m_assembled is assembled from a virtual document of two parts, m_part and another. */
    @Before
    public void setUp() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        m_session = m_fixture.newSession();
        // Created directly in the fixture's repository and wrapped as an id; it is the usual copy
        // destination.
        m_folderId = new DfId(m_fixture.m_repository.create("dm_folder", Map.of("object_name", "F")));
        m_part = document("part1");
        IDfSysObject virtualDocument = document("vd");
        virtualDocument.appendPart(m_part.getObjectId(), "CURRENT", false, false, 0);
        virtualDocument.appendPart(document("part2").getObjectId(), "CURRENT", false, false, 0);
        m_virtualDocumentId = virtualDocument.getObjectId();
        m_assembled = document("assembled");
        // After this, m_assembled carries r_assembled_from_id pointing at the virtual document,
        // the attribute the copy operation checks.
        m_assembled.assemble(m_virtualDocumentId, "CURRENT");
    }

    @After
    public void tearDown()
    {
        m_fixture.close();
    }

    /**
     * Objects are added in argument order, which fixes the node order the tests index into.
     */
    private DfCopyOperation copy(IDfId destination, boolean assemblies, int preference, IDfSysObject... objects) throws Exception
    {
        DfCopyOperation op = DfClient.getLocalClient().newOperationManager().newCopyOperation();
        op.setDestinationFolderId(destination);
        op.enableCopyAssemblies(assemblies);
        op.setCopyPreference(preference);
        for (IDfSysObject object : objects)
            op.add(object);
        return op;
    }

    /**
     * An object with r_assembled_from_id is listed and its copy assembled from the same virtual
     * document; an assembly copied to another repository outside copy-copy is error 5000.
     */
    @Test
    public void assemblyDocumentsAreListed() throws Exception
    {
        // Preference 0 is not copy-copy, so m_part is copied as an ordinary node and no components
        // are added, giving two nodes.
        DfCopyOperation op = copy(m_folderId, true, 0, m_assembled, m_part);
        assertTrue(op.execute());
        assertEquals(1, op.getAssemblyDocuments().size());
        assertEquals(m_assembled.getObjectId(), ((IDfSysObject) op.getAssemblyDocuments().get(0)).getObjectId());
        IDfSysObject copy = (IDfSysObject) m_session.getObject(((DfCopyNode) op.getNodes().get(0)).getNewObjectId());
        assertEquals("assembled", copy.getObjectName());
        assertEquals(m_folderId, copy.getId("i_folder_id"));
        assertEquals(m_virtualDocumentId, copy.getId("r_assembled_from_id"));
        assertEquals(2, op.getNodes().getCount());

        // No session for that repository is added, and the result of execute is not asserted; only
        // the recorded error and the empty assembly list are checked.
        op = copy(new DfId("0b00000200000001"), true, 0, m_assembled);
        op.execute();
        assertEquals(5000, ((IDfOperationError) op.getErrors().get(0)).getErrorCode());
        assertTrue(op.getAssemblyDocuments().isEmpty());
    }

    /** Copy-copy adds a node for each component not in the operation yet; disabled assemblies list nothing. */
    @Test
    public void copyCopyAddsComponentsOnce() throws Exception
    {
        // m_part is already a node, so copy-copy adds only part2: two added objects plus one
        // component make three nodes, with part2 last.
        DfCopyOperation op = copy(m_folderId, true, DfCopyOperation.COPY_COPY, m_assembled, m_part);
        assertTrue(op.execute());
        assertEquals(3, op.getNodes().getCount());
        assertEquals("part2", ((DfCopyNode) op.getNodes().get(2)).getObject().getObjectName());

        // With assemblies disabled, nothing is listed and no components are added, leaving the
        // single node.
        op = copy(m_folderId, false, DfCopyOperation.COPY_COPY, m_assembled);
        assertTrue(op.execute());
        assertTrue(op.getAssemblyDocuments().isEmpty());
        assertEquals(1, op.getNodes().getCount());
    }

    /**
     * A copy-copy into a folder of another repository makes the copies there, with the original's name
     * and content; an assembly's copy stands as made, beside its components.
     */
    @Test
    public void copiesIntoAnotherRepository() throws Exception
    {
        // The second repository is registered with the fixture before any copy, and its folder G
        // becomes the destination.
        IDfId folder = new DfId(m_fixture.addRepository("repo2", 2, "owner2").create("dm_folder", Map.of("object_name", "G")));
        IDfSysObject document = document("doc");
        // Content is set before the second save so the copy has text content to compare.
        document.setContent("abc".getBytes(StandardCharsets.UTF_8), "text", 0);
        document.save();
        DfCopyOperation op = copy(folder, true, DfCopyOperation.COPY_COPY, document, m_assembled);
        IDfSession repo2 = m_fixture.newSession("repo2");
        // Gives the operation a session for the destination repository in addition to its default
        // one.
        op.addSession(repo2);
        assertTrue(op.execute());
        assertEquals(0, op.getErrors().getCount());
        IDfSysObject copy = (IDfSysObject) repo2.getObject(((DfCopyNode) op.getNodes().get(0)).getNewObjectId());
        assertEquals("doc", copy.getObjectName());
        assertEquals(folder, copy.getId("i_folder_id"));
        assertEquals("abc", new String(copy.getContent("text", 0), StandardCharsets.UTF_8));
        // Nodes 0 and 1 are the two added objects; node 2 is part1, added as a component by
        // copy-copy, and its copy is also in repo2.
        assertEquals("assembled", repo2.getObject(((DfCopyNode) op.getNodes().get(1)).getNewObjectId()).getString("object_name"));
        assertEquals("part1", repo2.getObject(((DfCopyNode) op.getNodes().get(2)).getNewObjectId()).getString("object_name"));
    }
}
