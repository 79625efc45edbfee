/*
 * Checks how a dm_fulltext_index is saved. An object the session fetched as a FulltextIndex goes
 * through UPDATE_FTINDEX_ATTRS, while one made with newObject goes through the ordinary save. The
 * test changes the stored i_vstamp directly, so the update path is shown to accept a stamp that no
 * longer matches the loaded one.
 */
package com.seldevia.fc.client.fulltext.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.DfId;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FulltextIndexTest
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

    /**
     * A stored index is saved through UPDATE_FTINDEX_ATTRS (which takes it even though the stored
     * i_vstamp moved on); a new one through the ordinary save.
     */
    @Test
    public void savesStoredIndexThroughUpdateMethod() throws Exception
    {
        String id = m_fixture.m_repository.create("dm_fulltext_index", Collections.singletonMap("index_name", "idx"));
        IDfPersistentObject index = m_session.getObject(new DfId(id));
        assertTrue(index instanceof FulltextIndex);
        // Sets the stored i_vstamp directly in the repository, so it no longer matches what the
        // session loaded.
        m_fixture.m_repository.get(id).m_values.put("i_vstamp", 5);
        index.setString("install_loc", "/ft");
        index.save();
        assertEquals("/ft", m_fixture.m_repository.get(id).get("install_loc"));
        // The stamp goes from the forced 5 to 6, so the update counted from the stored value, not
        // the loaded one.
        assertEquals(6, m_fixture.m_repository.get(id).get("i_vstamp"));

        IDfPersistentObject added = m_session.newObject("dm_fulltext_index");
        added.setString("index_name", "idx2");
        added.save();
        assertEquals("idx2", m_fixture.m_repository.get(added.getObjectId().getId()).get("index_name"));
    }
}
