/*
 * Runs the sysobject commands through the native adapter against a fixture started fresh for each
 * test: versions and links, content, virtual documents and lifecycles. setUp connects one session,
 * whose id is kept in m_s. Tests build their documents with the document helper. They reach past
 * the adapter in two places. The folder is created directly in the fixture's repository. The
 * virtual document is read through the client API on the same session id. tearDown disconnects
 * every session and closes the fixture.
 */
package com.seldevia.dmcl.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfId;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The sysobject API commands (versions and links, content, virtual documents, lifecycles) on the stand-in. */
public class DmclSysObjectTest
{
    private final DmclApiNativeAdapter m_api = DmclApiNativeAdapter.getInstance();
    private RepositoryFixture m_fixture;
    /**
     * Session id from connect in setUp, used in every command of this class.
     */
    private String m_s;

    @Before
    public void setUp() throws Exception
    {
        m_fixture = RepositoryFixture.start();
        m_s = m_api.get("connect,repo1,user1,secret");
    }

    @After
    public void tearDown()
    {
        m_api.exec("disconnectall,c");
        m_fixture.close();
    }

    /**
     * Checkout locks, checkin makes the next version with CURRENT, link puts the folder in
     * i_folder_id; a label moved off a cached version leaves no stale copy behind.
     */
    @Test
    public void versionsAndLinks()
    {
        String x = document("x");
        // checkout returns the id it was given and sets the lock owner to the session user.
        assertEquals(x, m_api.get("checkout," + m_s + "," + x));
        assertEquals("user1", m_api.get("get," + m_s + "," + x + ",r_lock_owner"));
        // checkin returns the id of the new version, which carries 1.1 and CURRENT. The old
        // version keeps a single label and loses its lock.
        String y = m_api.get("checkin," + m_s + "," + x);
        assertEquals("1.1", m_api.get("get," + m_s + "," + y + ",r_version_label[0]"));
        assertEquals("CURRENT", m_api.get("get," + m_s + "," + y + ",r_version_label[1]"));
        assertEquals("1", m_api.get("values," + m_s + "," + x + ",r_version_label"));
        assertEquals("", m_api.get("get," + m_s + "," + x + ",r_lock_owner"));

        // Moving CURRENT back to x takes it off y, so y keeps only its 1.1 label.
        assertTrue(m_api.exec("mark," + m_s + "," + x + ",CURRENT"));
        assertEquals("1", m_api.get("values," + m_s + "," + y + ",r_version_label"));

        // The folder is created directly in the repository, without the adapter, and its id is
        // returned.
        String f = m_fixture.m_repository.create("dm_folder", Map.of("object_name", "F"));
        // The link only shows in i_folder_id after save. Linking the same folder again fails with
        // DM_SYSOBJECT_E_ALREADY_LINKED.
        assertTrue(m_api.exec("link," + m_s + "," + y + "," + f));
        assertTrue(m_api.exec("save," + m_s + "," + y));
        assertEquals(f, m_api.get("get," + m_s + "," + y + ",i_folder_id"));
        assertFalse(m_api.exec("link," + m_s + "," + y + "," + f));
        assertTrue(m_api.get("getmessage," + m_s).startsWith("[DM_SYSOBJECT_E_ALREADY_LINKED]"));
    }

    /** setfile, save and getfile give back the same bytes; setcontent and getcontent carry text. */
    @Test
    public void contentAndFiles() throws Exception
    {
        // Includes 0 and 0xff next to a letter, so the comparison covers bytes outside printable
        // text.
        byte[] bytes = { 0, 1, 2, (byte) 0xff, 'a' };
        Path a = Files.createTempFile("a", ".txt");
        Files.write(a, bytes);
        String x = document("x");
        // The last field names the content format, here crtext.
        assertTrue(m_api.exec("setfile," + m_s + "," + x + "," + a + ",crtext"));
        assertTrue(m_api.exec("save," + m_s + "," + x));
        // getfile returns the path of a file that holds the saved content. The path is deleted at
        // the end along with the source file.
        Path back = Paths.get(m_api.get("getfile," + m_s + "," + x));
        assertArrayEquals(bytes, Files.readAllBytes(back));
        // appendcontent adds a second page whose text comes from set's value argument. getcontent
        // with an empty format and page 1 returns it.
        assertTrue(m_api.set("appendcontent," + m_s + "," + x, "second page"));
        assertTrue(m_api.exec("save," + m_s + "," + x));
        assertEquals("second page", m_api.get("getcontent," + m_s + "," + x + ",,1"));
        // The form with no further arguments returns null here, with the conversion error in the
        // session message.
        assertNull(m_api.get("getcontent," + m_s + "," + x));
        assertTrue(m_api.get("getmessage," + m_s).startsWith("[DFC_CONT_CANT_CONVERT_TO_STRING]"));
        Files.delete(a);
        Files.delete(back);
    }

    /** appendpart gives the parent's virtual document root one child; removepart leaves none. */
    @Test
    public void virtualDocuments() throws Exception
    {
        String p = document("p");
        String c = document("c");
        // The part id that appendpart returns is what removepart needs later.
        String part = m_api.get("appendpart," + m_s + "," + p + "," + c);
        assertEquals(1, rootChildren(p));
        // vdmpath gives parent id, slash, child id. vdmpathdql finds the same path when the parent
        // is chosen by a query instead of by id.
        assertEquals(p + "/" + c, m_api.get("vdmpath," + m_s + "," + p + "," + c));
        assertEquals(p + "/" + c, m_api.get("vdmpathdql," + m_s + "," + c + ",,select r_object_id from dm_document where object_name = 'p'"));
        assertTrue(m_api.exec("removepart," + m_s + "," + p + "," + part));
        assertEquals(0, rootChildren(p));
        // After removepart, r_link_cnt on the parent also reads 0.
        assertEquals("0", m_api.get("get," + m_s + "," + p + ",r_link_cnt"));
    }

    /** Attach puts the object in state 0, promote moves it to 1, demote back to 0; the ends stop it. */
    @Test
    public void lifecycles()
    {
        // appendstate returns the index of the new state: 0 for draft, 1 for approved. The policy
        // is saved and installed before any object is attached.
        String policy = m_api.get("create," + m_s + ",dm_policy");
        assertEquals("0", m_api.get("appendstate," + m_s + "," + policy + ",draft"));
        assertEquals("1", m_api.get("appendstate," + m_s + "," + policy + ",approved"));
        assertTrue(m_api.exec("save," + m_s + "," + policy));
        assertTrue(m_api.exec("install," + m_s + "," + policy));
        String x = document("x");
        assertTrue(m_api.exec("attach," + m_s + "," + x + "," + policy));
        assertEquals("0", m_api.get("get," + m_s + "," + x + ",r_current_state"));
        assertTrue(m_api.exec("promote," + m_s + "," + x));
        assertEquals("1", m_api.get("get," + m_s + "," + x + ",r_current_state"));
        // Promoting past the last state fails with DM_POLICY_E_LAST_STATE, and the object stays in
        // state 1 until it is demoted.
        assertFalse(m_api.exec("promote," + m_s + "," + x));
        assertTrue(m_api.get("getmessage," + m_s).startsWith("[DM_POLICY_E_LAST_STATE]"));
        assertTrue(m_api.exec("demote," + m_s + "," + x));
        assertEquals("0", m_api.get("get," + m_s + "," + x + ",r_current_state"));
    }

    /**
     * Creates a document, names it, saves it and returns its id, so each test starts from a saved
     * object.
     */
    private String document(String name)
    {
        String id = m_api.get("create," + m_s + ",dm_document");
        assertTrue(m_api.set("set," + m_s + "," + id + ",object_name", name));
        assertTrue(m_api.exec("save," + m_s + "," + id));
        return id;
    }

    /**
     * Counts the children of the virtual document root through the client API. findSession
     * resolves the adapter's session id to a client session.
     */
    private int rootChildren(String id) throws Exception
    {
        IDfSysObject object = (IDfSysObject) DfClient.getLocalClient().findSession(m_s).getObject(new DfId(id));
        return object.asVirtualDocument(null, false).getRootNode().getChildCount();
    }
}
