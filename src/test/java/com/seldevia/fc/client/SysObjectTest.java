/*
 * Exercises document behaviour on a repository fixture that is started fresh for each test:
 * versioning, content pages, virtual documents, lifecycles and folder links, including links to a
 * folder of a second repository. Each test works through one session, which is opened in start and
 * disconnected in stop before the fixture closes. The document helper supplies saved documents.
 * Failing calls are checked with expect, given the message id the call must fail with.
 */
package com.seldevia.fc.client;

import static com.seldevia.fc.client.RepositoryFixture.expect;
import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SysObjectTest
{
    private RepositoryFixture m_fixture;
    private IDfSession m_session;

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        m_session = m_fixture.newSession();
    }

    @After
    public void stop() throws Exception
    {
        m_session.disconnect();
        m_fixture.close();
    }

    /** Checkin makes the next version with CURRENT, leaves the old one unlocked and immutable; labels move. */
    @Test
    public void checkinMovesCurrentAndFreezesTheOldVersion() throws Exception
    {
        // The document is saved but never checked out, so the first checkin is refused as not
        // locked.
        IDfSysObject doc = document("d");
        expect("DM_SYSOBJECT_E_NOT_LOCKED", () -> doc.checkin(false, null));
        // Checkout locks the object for the session's user, user1.
        doc.checkout();
        assertEquals("user1", doc.getLockOwner());
        doc.setString("title", "second");
        // Checkin returns the id of the new version, not the object. With a null label list, 1.0
        // becomes 1.1 and CURRENT moves to it.
        IDfSysObject v11 = (IDfSysObject) m_session.getObject(doc.checkin(false, null));
        assertEquals("1.1,CURRENT", v11.getAllRepeatingStrings("r_version_label", ","));
        assertEquals("second", v11.getString("title"));
        assertEquals(doc.getObjectId(), v11.getId("i_antecedent_id"));
        assertEquals("1.0", doc.getAllRepeatingStrings("r_version_label", ","));
        // The old version keeps its empty title, because the change made while it was checked out
        // went only to 1.1.
        assertEquals("", doc.getString("title"));
        assertFalse(doc.isCheckedOut());
        assertTrue(doc.getBoolean("r_immutable_flag"));

        doc.checkout();
        // A superseded version can still be checked out, but its checkin is refused. A branch from
        // it is allowed instead.
        expect("DM_SYSOBJECT_E_IMMUTABLE", () -> doc.checkin(false, null));
        IDfSysObject branch = (IDfSysObject) m_session.getObject(doc.branch("approved"));
        assertEquals("1.0.1.0,approved", branch.getAllRepeatingStrings("r_version_label", ","));

        // Marking 1.1 approved takes the label off the branch, so the branch is fetched again to
        // see the change.
        v11.mark("approved");
        branch = (IDfSysObject) m_session.getObject(branch.getObjectId());
        assertEquals("1.0.1.0", branch.getAllRepeatingStrings("r_version_label", ","));
        // mark refuses a version number; 2.0 is given through checkin below.
        expect("DM_SYSOBJECT_E_BAD_LABEL", () -> v11.mark("2.0"));

        v11.checkout();
        // With true, the new version stays checked out. The explicit list sets its number and
        // takes CURRENT, which leaves 1.1 with approved only.
        IDfSysObject v20 = (IDfSysObject) m_session.getObject(v11.checkin(true, "2.0,CURRENT"));
        assertTrue(v20.isCheckedOut());
        assertEquals("1.1,approved", v11.getAllRepeatingStrings("r_version_label", ","));
        v20.prune(true);
        // After the prune, version 1.0 is gone, while 1.1 remains as the antecedent of 2.0.
        expect("DM_OBJECT_E_NOT_FOUND", () -> m_session.getObject(doc.getObjectId()));
        assertEquals(v11.getObjectId(), v20.getId("i_antecedent_id"));
    }

    /**
     * Content goes in and comes back byte for byte; pages move on insert and remove; reading needs
     * saved content; a batch of content changes is stored whole or not at all.
     */
    @Test
    public void contentRoundTripAndPages() throws Exception
    {
        // The 256 bytes hold every value from 0 to 255, so any byte that is lost or altered shows
        // in the comparison.
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++)
            all[i] = (byte) i;
        IDfSysObject doc = (IDfSysObject) m_session.newObject("dm_document");
        doc.setContent(all, "binary", 0);
        // Content that is set but not yet saved cannot be read back.
        expect("DM_CONTENT_E_NEW_CONTENT", () -> doc.getContent(null, 0));
        doc.save();
        assertArrayEquals(all, doc.getContent(null, 0));
        assertEquals(256, doc.getInt("r_content_size"));

        // Inserting at page 0 shifts the existing content to page 1.
        doc.insertContent(new byte[] { 1 }, null, 0);
        // While an insert is pending, reads fail under a different id than for a new object's
        // content.
        expect("DFC_CONT_OPERATION_NOT_SUPPORTED_ON_UNSAVED_CONTENT", () -> doc.getContent(null, 0));
        // Only pages 0 and 1 exist at this point, so page 2 is out of range.
        expect("DM_SYSOBJECT_E_BAD_PAGE", () -> doc.removeContent(2));
        doc.save();
        assertEquals(2, doc.getPageCount());
        assertArrayEquals(all, doc.getContent("binary", 1));
        // Removing page 0 moves the original content back to page 0, which leaves one page.
        doc.removeContent(0);
        doc.save();
        assertArrayEquals(all, doc.getContent(null, 0));
        assertEquals(1, doc.getPageCount());

        // A separate instance of the same object takes the failing batch, so doc is not touched.
        IDfSysObject copy = (IDfSysObject) m_session.getObject(doc.getObjectId());
        copy.appendContent(new byte[] { 7 }, null);
        // Binding to a document without content makes the save fail. The append before it is lost
        // with it, as the next check shows.
        copy.bindFile(2, document("empty").getObjectId(), 0);
        expect("DM_CONTENT_E_NOT_FOUND", copy::save);
        expect("DM_CONTENT_E_NOT_FOUND", () -> doc.getContent(null, 1));

        // Archiving takes page 0 offline until restore is called.
        doc.archive(null, 0);
        expect("DM_CONTENT_E_CONTENT_OFFLINE", () -> doc.getContent(null, 0));
        doc.restore(null, 0);
        // getFile writes the content to a file and returns its path, and the test deletes that
        // file afterwards.
        Path file = Paths.get(doc.getFile(null, null, 0));
        assertArrayEquals(all, Files.readAllBytes(file));
        Files.delete(file);

        doc.checkout();
        // The new content goes only to the version made by checkin. The old version keeps its 256
        // bytes.
        doc.setContent(new byte[] { 9 }, null, 0);
        IDfSysObject next = (IDfSysObject) m_session.getObject(doc.checkin(false, null));
        assertArrayEquals(new byte[] { 9 }, next.getContent(null, 0));
        assertArrayEquals(all, doc.getContent(null, 0));
    }

    /** Parts select versions by label, a component cannot contain its parent, an assembly snapshots the tree. */
    @Test
    public void virtualDocumentPartsAndAssembly() throws Exception
    {
        IDfSysObject parent = document("p");
        IDfSysObject child = document("c");
        // The part is bound to whichever version carries CURRENT. The returned containment id is
        // used later to remove it.
        IDfId part = parent.appendPart(child.getObjectId(), "CURRENT", true, false, 0);
        assertTrue(parent.isVirtualDocument());
        expect("DM_SYSOBJECT_E_VDM_CYCLE", () -> child.appendPart(parent.getObjectId(), null, false, false, 0));

        child.checkout();
        // Checkin moves CURRENT to 1.1, so the part now resolves to the new version.
        IDfId child11 = child.checkin(false, null);
        IDfVirtualDocumentNode root = parent.asVirtualDocument(null, false).getRootNode();
        assertEquals(1, root.getChildCount());
        assertEquals(child11, root.getChild(0).getSelectedObjectId());
        assertEquals(part, root.getChild(0).getContainmentId());

        IDfSysObject book = document("b");
        // The assembly records the versions selected at this moment. Removing the part afterwards
        // shows that the snapshot does not follow later changes.
        book.assemble(parent.getObjectId(), null);
        parent.removePart(part);
        assertEquals(0, parent.asVirtualDocument(null, false).getRootNode().getChildCount());
        IDfVirtualDocument assembly = book.asVirtualDocument(null, true);
        assertEquals(child11, assembly.getRootNode().getChild(0).getSelectedObjectId());
        // Without following its assembly, book's own tree has no node for child 1.1.
        assertNull(book.asVirtualDocument(null, false).find(child11));
    }

    /** Promote and demote move within the states of an installed policy and stop at its ends. */
    @Test
    public void lifecycleStates() throws Exception
    {
        IDfPolicy policy = (IDfPolicy) m_session.newObject("dm_policy");
        policy.setObjectName("lc");
        policy.appendState("draft");
        policy.appendState("approved");
        // Index 1 puts review between draft and approved, so the states are 0 draft, 1 review and
        // 2 approved.
        policy.insertState(1, "review");
        assertEquals(3, policy.getValueCount("state_description"));
        policy.save();
        IDfSysObject doc = document("d");
        expect("DM_POLICY_E_NOT_INSTALLED", () -> doc.attachPolicy(policy.getObjectId(), null));
        policy.install();
        expect("DM_POLICY_E_INSTALLED", () -> policy.removeState(0));

        // The first demote fails, which shows that attaching with a null state starts at draft.
        doc.attachPolicy(policy.getObjectId(), null);
        expect("DM_POLICY_E_FIRST_STATE", () -> doc.demote(null));
        doc.promote(null);
        assertEquals(1, doc.getInt("r_current_state"));
        // Promoting to a named state jumps straight to approved, the last state, so a further
        // promote fails.
        doc.promote("approved");
        expect("DM_POLICY_E_LAST_STATE", () -> doc.promote(null));
        doc.suspend(null);
        // A suspended document cannot move until resume is called.
        expect("DM_POLICY_E_SUSPENDED", () -> doc.demote(null));
        doc.resume(null);
        doc.demote("draft");
        assertEquals(0, doc.getInt("r_current_state"));
    }

    /** link adds the folder (by path) to i_folder_id, unlink takes it out; a folder of another repository gets a mirror. */
    @Test
    public void linksAndReferences() throws Exception
    {
        // The cabinet and folder are created directly in the fixture's repository, so the folder
        // can be reached by the path /Cab/F.
        String cabinet = m_fixture.m_repository.create("dm_cabinet", values("object_name", "Cab"));
        String folder = m_fixture.m_repository.create("dm_folder", values("object_name", "F", "i_folder_id", List.of(cabinet)));
        IDfSysObject doc = document("d");
        doc.link("/Cab/F");
        // Linking the same folder again by id instead of path is still refused as a duplicate.
        expect("DM_SYSOBJECT_E_ALREADY_LINKED", () -> doc.link(folder));
        doc.save();
        assertEquals(folder, ((IDfSysObject) m_session.getObject(doc.getObjectId())).getRepeatingId("i_folder_id", 0).getId());
        doc.unlink(folder);
        expect("DM_SYSOBJECT_E_NOT_LINKED", () -> doc.unlink(folder));

        standin.Repository other = m_fixture.addRepository("repo2", 2, "owner2");
        String remote = other.create("dm_folder", values("object_name", "R"));
        // distLink to a folder of repo2 raises i_reference_cnt and creates a mirror of doc there,
        // which the query below finds.
        doc.distLink(remote);
        assertEquals(1, doc.getInt("i_reference_cnt"));
        IDfSession session2 = m_fixture.newSession("repo2");
        IDfQuery query = new DfQuery();
        query.setDQL("select r_object_id from dm_sysobject where folder(id('" + remote + "'))");
        IDfCollection rows = query.execute(session2, IDfQuery.DF_READ_QUERY);
        assertTrue(rows.next());
        IDfSysObject mirror = (IDfSysObject) session2.getObject(rows.getId("r_object_id"));
        rows.close();
        assertTrue(mirror.isReference());
        assertEquals(doc.getObjectId(), mirror.dereference());
        expect("DM_SYSOBJECT_E_ALREADY_LINKED", () -> doc.distLink(remote));
        // distUnlink lowers the count back to 0 and deletes the mirror in repo2.
        doc.distUnlink(remote);
        assertEquals(0, doc.getInt("i_reference_cnt"));
        expect("DM_OBJECT_E_NOT_FOUND", () -> session2.getObject(mirror.getObjectId()));
        session2.disconnect();
    }

    /**
     * Creates and saves a named dm_document, so callers get an object with an id and version 1.0.
     */
    private IDfSysObject document(String name) throws DfException
    {
        IDfSysObject doc = (IDfSysObject) m_session.newObject("dm_document");
        doc.setObjectName(name);
        doc.save();
        return doc;
    }
}
