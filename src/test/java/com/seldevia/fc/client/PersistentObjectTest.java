/*
 * Tests the life cycle of persistent objects through a session of user1 on a fixture repository:
 * create, save, reading by DQL and by id, and destroy. It also tests the version stamp check that
 * refuses to save a stale copy. The session is disconnected before the fixture closes its servers.
 */
package com.seldevia.fc.client;

import static com.seldevia.fc.client.RepositoryFixture.expect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.common.DfException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PersistentObjectTest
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
        // Disconnects first, while the server the session talks to is still running.
        m_session.disconnect();
        m_fixture.close();
    }

    /** A new document is saved, read back by DQL and by id, and destroyed. */
    @Test
    public void createSaveQueryDestroy() throws Exception
    {
        IDfSysObject document = (IDfSysObject) m_session.newObject("dm_document");
        assertTrue(document.isNew());
        document.setObjectName("a");
        document.appendString("keywords", "k1");
        document.appendString("keywords", "k2");
        document.save();
        assertFalse(document.isNew());
        // owner_name is set to the session's user, user1, without the test naming an owner.
        assertEquals("user1", document.getString("owner_name"));

        IDfCollection rows = query("select r_object_id, keywords from dm_document where object_name = 'a'");
        assertTrue(rows.next());
        assertEquals(document.getObjectId(), rows.getId("r_object_id"));
        // Repeating values keep the order they were appended in, so index 1 holds k2.
        assertEquals("k2", rows.getRepeatingString("keywords", 1));
        // Exactly one row matches the name.
        assertFalse(rows.next());
        rows.close();

        IDfPersistentObject fetched = m_session.getObject(document.getObjectId());
        assertEquals("a", fetched.getString("object_name"));
        assertTrue(fetched.getType().isTypeOf("dm_sysobject"));
        // A type that is not a sysobject gives an object that is not an IDfSysObject.
        assertFalse(m_session.newObject("dm_user") instanceof IDfSysObject);

        document.destroy();
        assertFalse(query("select r_object_id from dm_document where object_name = 'a'").next());
    }

    /** A save of an object changed since it was read is refused (i_vstamp). */
    @Test
    public void staleSaveIsRefused() throws Exception
    {
        IDfSysObject document = (IDfSysObject) m_session.newObject("dm_document");
        document.save();
        // This second copy is read before the rename, so it keeps the old version stamp, and once
        // the rename is saved its own save is refused.
        IDfPersistentObject stale = m_session.getObject(document.getObjectId());
        document.setObjectName("b");
        document.save();
        stale.setString("title", "t");
        expect("DM_OBJECT_E_VERSION_MISMATCH", stale::save);
    }

    private IDfCollection query(String dql) throws DfException
    {
        IDfQuery query = new DfQuery();
        query.setDQL(dql);
        // A read query run in the test's user1 session.
        return query.execute(m_session, IDfQuery.DF_READ_QUERY);
    }
}
