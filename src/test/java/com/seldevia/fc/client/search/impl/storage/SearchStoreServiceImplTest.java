/*
 * Tests the saved-search store against an in-memory repository fixture: each test starts a
 * fixture, initialises the store with the fixture's session manager and docbase, and closes the
 * fixture afterwards. The helpers smartList and folder create objects straight in the fixture
 * repository with chosen attribute values and return their ids. m_withResultStorage controls
 * whether smartList writes a results_count. The tests then check what the store lists, finds,
 * creates, loads and saves.
 */
package com.seldevia.fc.client.search.impl.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.Docbase;
import com.seldevia.fc.client.search.IDfSmartList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SearchStoreServiceImplTest
{
    private RepositoryFixture m_fixture;
    private SearchStoreServiceImpl m_store;
    /**
     * True by default; readsPlaceholdersWithoutResultStorage turns it off after it redefines the
     * type without results_count, so smartList does not set an attribute the type lacks.
     */
    private boolean m_withResultStorage = true;

    @Before
    public void start() throws Exception
    {
        // The fixture must be running before init, because init takes its session manager.
        m_fixture = RepositoryFixture.start();
        m_store = new SearchStoreServiceImpl();
        m_store.init(m_fixture.newSessionManager(), RepositoryFixture.DOCBASE);
    }

    @After
    public void stop()
    {
        m_fixture.close();
    }

    /** The current user's saved searches, with the stored result count. */
    @Test
    public void listsTheCurrentUsersSearches() throws Exception
    {
        // Only s1 is owned by the session's user (user1, as the result shows) and has the
        // dm_internal content type; s2 differs by owner and s3 by content type, so neither is
        // listed.
        smartList("s1", "user1", "dm_internal", null);
        smartList("s2", "user2", "dm_internal", null);
        smartList("s3", "user1", "text", null);
        IDfCollection rows = m_store.getCurrentUserSearches();
        try
        {
            assertTrue(rows.next());
            assertEquals("s1", rows.getString("object_name"));
            // 3 is the value smartList writes into results_count.
            assertEquals(3, rows.getInt("results_count"));
            assertFalse(rows.next());
        }
        finally
        {
            rows.close();
        }
    }

    /** A smart-list type without the result-storage attributes is read with placeholders. */
    @Test
    public void readsPlaceholdersWithoutResultStorage() throws Exception
    {
        // Redefines dm_smart_list as a dm_sysobject subtype with only a string attribute
        // query_type, dropping the result-storage attributes; the flush comes before the store
        // next reads the type.
        m_fixture.m_repository.defineType("dm_smart_list dm_sysobject - query_type:s");
        Docbase.flush(RepositoryFixture.DOCBASE);
        m_withResultStorage = false;
        smartList("s1", "user1", "dm_internal", null);
        assertFalse(m_store.supportsResultsStorage());
        IDfCollection rows = m_store.getAllSearches();
        try
        {
            assertTrue(rows.next());
            // Without result storage the store fills its columns with placeholders: -1 for the
            // count and false for has_results.
            assertEquals(-1, rows.getInt("results_count"));
            assertFalse(rows.getBoolean("has_results"));
        }
        finally
        {
            rows.close();
        }
    }

    /** A name is found in any folder, in a folder tree, or only among the user's own searches. */
    @Test
    public void findsSearchesByNameOwnerAndFolder() throws Exception
    {
        // top and other are cabinets, because they have no parent; sub is a folder inside top.
        String top = folder("top", null);
        String sub = folder("sub", top);
        String other = folder("other", null);
        // The apostrophe in the name makes the store's lookup handle quoting; the owner is user2,
        // not the session's user.
        smartList("it's", "user2", "dm_internal", sub);
        // A null folder searches everywhere; top finds the search through its subfolder sub, so
        // the folder search covers the whole tree, while the unrelated cabinet other does not.
        assertTrue(m_store.existsSearch("it's", false, null));
        assertTrue(m_store.existsSearch("it's", false, top));
        assertFalse(m_store.existsSearch("it's", false, other));
        // With the owner flag set, only the current user's searches count, and this one belongs to
        // user2.
        assertFalse(m_store.existsSearch("it's", true, ""));
        assertFalse(m_store.existsSearch("s9", false, ""));
    }

    /** A new search is an unsaved smart list with the internal content type; a stored one loads by id. */
    @Test
    public void createsAndLoadsSearches() throws Exception
    {
        // The last three arguments are null; the result is new and unsaved, with dm_internal
        // content type, the given title and the given object name.
        IDfSmartList created = m_store.createSearch("s1", "my search", null, null, null);
        assertTrue(created.isNew());
        assertEquals("dm_internal", created.getString("a_content_type"));
        assertEquals("my search", created.getString("title"));
        assertEquals("s1", created.getObjectName());
        // smartList returns the stored object's id string, which loadSearch takes directly.
        IDfSmartList loaded = m_store.loadSearch(smartList("s2", "user1", "dm_internal", null));
        assertEquals("s2", loaded.getObjectName());
    }

    /** A created or loaded search stays usable after the store's session went back: it is saved and linked. */
    @Test
    public void savesCreatedAndLoadedSearches() throws Exception
    {
        IDfSmartList created = m_store.createSearch("s2", "my search", null, null, null);
        // The new search is linked to a fresh cabinet before it is saved.
        created.link(folder("mine", null));
        created.save();
        IDfCollection rows = m_store.getCurrentUserSearches();
        try
        {
            assertTrue(rows.next());
            assertEquals("s2", rows.getString("object_name"));
        }
        finally
        {
            rows.close();
        }
        // The object is loaded again by the id string of the search saved above.
        IDfSmartList loaded = m_store.loadSearch(created.getObjectId().getId());
        loaded.setTitle("renamed");
        loaded.save();
        // The title is read from the fixture repository's stored values, so the check confirms
        // that the save reached the repository.
        assertEquals("renamed", m_fixture.m_repository.get(created.getObjectId().getId()).m_values.get("title"));
    }

    /**
     * Returns the new object's id; a null folderId leaves i_folder_id unset.
     */
    private String smartList(String name, String owner, String contentType, String folderId)
    {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("object_name", name);
        values.put("owner_name", owner);
        values.put("a_content_type", contentType);
        if (m_withResultStorage)
            values.put("results_count", 3);
        if (folderId != null)
            values.put("i_folder_id", Arrays.asList(folderId));
        return m_fixture.m_repository.create("dm_smart_list", values);
    }

    private String folder(String name, String parentId)
    {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("object_name", name);
        if (parentId != null)
            values.put("i_folder_id", Arrays.asList(parentId));
        // No parent gives a cabinet; otherwise a folder whose i_folder_id points at the parent.
        return m_fixture.m_repository.create(parentId == null ? "dm_cabinet" : "dm_folder", values);
    }
}
