/*
 * Sends comma-separated command strings through the native adapter to a repository fixture that is
 * started fresh for each test. setUp starts the fixture and opens one session, whose id is kept in
 * m_session. Each test then calls get, set or exec. get returns a string, or null when the command
 * fails. set and exec return a boolean. When a call fails, the test reads getmessage and checks
 * the error id at the start of the message. tearDown disconnects every session and closes the
 * fixture, so no session or object carries over between tests.
 */
package com.seldevia.dmcl.impl;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.common.PreferencesFixture;

import java.io.IOException;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The API commands on the stand-in repository, as a native host sends them. */
public class DmclRepositoryTest
{
    /**
     * Gives each test its own directory, used as the preferences root when the default-port test
     * points the client at a second docbroker.
     */
    @Rule
    public TemporaryFolder m_temp = new TemporaryFolder();

    /**
     * Obtained through getInstance rather than constructed here; every command in the class goes
     * through this adapter.
     */
    private final DmclApiNativeAdapter m_api = DmclApiNativeAdapter.getInstance();
    private RepositoryFixture m_fixture;
    /**
     * Session id returned by connect in setUp. Commands built with it carry it as their second
     * field, while many commands put c in that place instead.
     */
    private String m_session;

    @Before
    public void setUp() throws Exception
    {
        // The fixture must be running before connect, because connect names repo1, which the
        // fixture serves.
        m_fixture = RepositoryFixture.start();
        m_session = m_api.get("connect,repo1,user1,secret");
    }

    @After
    public void tearDown()
    {
        // disconnectall also closes the extra sessions that some tests open. Its result is
        // ignored, so teardown still goes on after a test that already disconnected or shut the
        // server down.
        m_api.exec("disconnectall,c");
        m_api.get("getmessage,apisession");
        // Closed last, once no session is left open against it.
        m_fixture.close();
    }

    /**
     * Creates a document, sets its object_name through set's separate value argument, and saves
     * it, so a query by name finds it. Returns the new object id.
     */
    private String newDocument(String name)
    {
        String id = m_api.get("create," + m_session + ",dm_document");
        assertTrue(m_api.set("set," + m_session + "," + id + ",object_name", name));
        assertTrue(m_api.exec("save," + m_session + "," + id));
        return id;
    }

    @Test
    public void connectsAndLogsIn() throws Exception
    {
        // Adopting the adapter's session id through the local client gives back a session with
        // that same id, so a session opened by connect is visible to the client API.
        assertEquals(m_session, DfClient.getLocalClient().adoptDMCLSession(m_session).getSessionId());
        assertEquals("1", m_api.get("getdocbaseid,c"));
        // A wrong password makes connect return null. With no session to hold it, the error is
        // read from the apisession message.
        assertNull(m_api.get("connect,repo1,user1,wrong"));
        assertTrue(m_api.get("getmessage,apisession").startsWith("[DM_SESSION_E_AUTH_FAIL]"));
        // encrypttext and decrypttext round-trip the text. Decrypting with an extra key name of
        // otherkey returns null and leaves a crypto error.
        String secret = m_api.get("encrypttext,c,hello");
        assertEquals("hello", m_api.get("decrypttext,c," + secret));
        assertNull(m_api.get("decrypttext,c," + secret + ",otherkey"));
        assertTrue(m_api.get("getmessage,apisession").startsWith("[DFC_CRYPTO_E_DECRYPT]"));
        // The output of encryptpass is accepted by connect in place of the plain password, and the
        // new session id starts with s.
        assertTrue(m_api.get("connect,repo1,user1," + m_api.get("encryptpass,c,secret")).startsWith("s"));
        // getlogin gives a login ticket. dumploginticket renders it as key=value lines that begin
        // with the user and docbase, and authenticate accepts the ticket in the password field.
        String ticket = m_api.get("getlogin," + m_session);
        assertTrue(m_api.get("dumploginticket,c," + ticket).startsWith("user_name=user1\ndocbase_name=repo1\n"));
        assertTrue(m_api.exec("authenticate,repo1,user1," + ticket));
        // After changepassword, authenticating with the old password fails.
        assertTrue(m_api.exec("changepassword," + m_session + ",secret,other"));
        assertFalse(m_api.exec("authenticate,repo1,user1,secret"));
        // Once disconnected, the session is no longer found by the local client.
        assertTrue(m_api.exec("disconnect," + m_session));
        assertNull(DfClient.getLocalClient().findSession(m_session));
    }

    @Test
    public void readsServerMapsSortedByProximity() throws Exception
    {
        // Advertises a second server, repo1_2, for repo1 with proximity 0 at a newly started
        // server.
        m_fixture.m_server.advertise("repo1", "repo1_2", m_fixture.m_server.startServer(0), 0);
        // The explicit form gives repository, an empty field, host and the fixture's docbroker
        // port.
        String map = m_api.get("getservermap,c,repo1,,127.0.0.1," + m_fixture.m_server.getDocbrokerPort());
        // The first entry has proximity 0 and is repo1_2, which shows that the map is sorted with
        // the lowest proximity first.
        assertEquals("0", m_api.get("get,c," + map + ",r_client_proximity[0]"));
        assertEquals("repo1_2", m_api.get("get,c,l,r_server_name"));
        // Two entries in all: the fixture's own server and repo1_2.
        assertEquals("2", m_api.get("values,c," + map + ",r_server_name"));
        // The plain form, with only the repository name, asks the configured docbrokers and also
        // puts repo1_2 first.
        assertEquals("repo1_2", m_api.get("get,c," + m_api.get("getservermap,c,repo1") + ",r_server_name"));
        // An unknown repository gives null, and the failure is reported on c's message as
        // DM_DOCBROKER_E_REQUEST_FAILED.
        assertNull(m_api.get("getservermap,c,nosuch,,127.0.0.1," + m_fixture.m_server.getDocbrokerPort()));
        assertTrue(m_api.get("getmessage,c").startsWith("[DM_DOCBROKER_E_REQUEST_FAILED]"));
        String docbases = m_api.get("getdocbasemap,c");
        assertEquals("repo1", m_api.get("get,c," + docbases + ",r_docbase_name"));
    }

    /** The plain form asks each known docbroker on its own port; a failure names the default port 1489. */
    @Test
    public void readsServerMapFromKnownDocbrokersOnDefaultPort() throws Exception
    {
        // try-with-resources closes the second docbroker even when an assertion fails.
        try (StandInServer broker = new StandInServer())
        {
            try
            {
                broker.startDocbroker(1489);
            }
            catch (IOException e)
            {
                // If port 1489 cannot be bound, for example because it is in use, the test is
                // skipped instead of failing.
                Assume.assumeNoException(e);
            }
            // repo1 is registered on this broker with two entries that both point at the fixture's
            // repository server. Proximity 2 for repo1 and 1 for repo1_2 means the sorted map
            // should start with proximity 1.
            broker.addRepository("repo1", 1, "", "6.5.0.200");
            broker.advertise("repo1", "repo1", m_fixture.m_repositoryServer, 2);
            broker.advertise("repo1", "repo1_2", m_fixture.m_repositoryServer, 1);
            PreferencesFixture.use(m_temp.getRoot(), "dfc.docbroker.host[0]", "127.0.0.1", "dfc.docbroker.port[0]", "1489");
            String map = m_api.get("getservermap,c,repo1");
            assertEquals("1", m_api.get("get,c," + map + ",r_client_proximity[0]"));
            assertNull(m_api.get("getservermap,c,nosuch"));
            // The failure message names an empty host and port 1489.
            assertTrue(m_api.get("getmessage,c").contains("host \"\", port 1489 "));
        }
    }

    @Test
    public void abortsAndCommitsTransactions()
    {
        // The document created inside the first transaction is rolled back by abort, so the query
        // by name finds nothing and, at the end, fetching its id fails.
        assertTrue(m_api.exec("begintran,c"));
        String aborted = newDocument("a");
        assertTrue(m_api.exec("abort,c"));
        assertNull(m_api.get("id,c,dm_document where object_name='a'"));
        assertTrue(m_api.exec("begintran,c"));
        String kept = newDocument("k");
        // Only the committed document remains findable by name.
        assertTrue(m_api.exec("commit,c"));
        assertEquals(kept, m_api.get("id,c,dm_document where object_name='k'"));
        assertFalse(m_api.exec("fetch,c," + aborted));
    }

    @Test
    public void cachesObjects()
    {
        String id = newDocument("a");
        // purgelocal empties the object cache, so iscached starts at F and the fetch below is what
        // loads the object.
        m_api.exec("purgelocal,c");
        assertEquals("F", m_api.get("iscached,c," + id));
        assertTrue(m_api.exec("fetch,c," + id));
        assertEquals("T", m_api.get("iscached,c," + id));
        assertTrue(m_api.set("set,c," + id + ",title", "unsaved"));
        // invalidate drops the cached copy together with its unsaved title, so the next get
        // reloads from the repository and finds the title empty.
        assertTrue(m_api.exec("invalidate,c," + id));
        assertEquals("F", m_api.get("iscached,c," + id));
        assertEquals("", m_api.get("get,c," + id + ",title"));
        // The get above cached the object again, and flush removes it once more.
        assertTrue(m_api.exec("flush,c"));
        assertEquals("F", m_api.get("iscached,c," + id));
    }

    @Test
    public void livesAndDiesObjects()
    {
        String id = newDocument("a");
        assertEquals(id, m_api.get("id,c,dm_document where object_name='a'"));
        // retrieve resolves the same qualification and accepts spaces around the equals sign.
        assertEquals(id, m_api.get("retrieve,c,dm_document where object_name = 'a'"));
        // The copy keeps object_name a, so two documents carry that name until both are gone.
        String copy = m_api.get("saveasnew,c," + id);
        assertEquals("a", m_api.get("get,c," + copy + ",object_name"));
        assertTrue(m_api.set("set,c," + id + ",object_name", "b"));
        // revert discards the unsaved rename, so object_name reads a again.
        assertTrue(m_api.exec("revert,c," + id));
        assertEquals("a", m_api.get("get,c," + id + ",object_name"));
        assertTrue(m_api.exec("lock,c," + id));
        assertEquals("user1", m_api.get("get,c," + id + ",r_lock_owner"));
        assertTrue(m_api.exec("unlock,c," + id));
        // lock refuses a dm_user object with DM_API_E_BADOBJTYPE.
        assertFalse(m_api.exec("lock,c," + m_api.get("retrieve,c,dm_user where user_name='user1'")));
        assertTrue(m_api.get("getmessage,c").startsWith("[DM_API_E_BADOBJTYPE]"));
        // destroy removes the original and forcedelete removes the copy. Afterwards no document is
        // named a, id returns null, and the message ends with the no-match text.
        assertTrue(m_api.exec("destroy,c," + id));
        assertNull(m_api.get("id,c,dm_document where r_object_id='" + id + "'"));
        assertTrue(m_api.exec("forcedelete,c," + copy));
        assertNull(m_api.get("id,c,dm_document where object_name='a'"));
        assertTrue(m_api.get("getmessage,c").endsWith("No object matches the qualification dm_document where object_name='a'."));
    }

    @Test
    public void readsAndWritesAttributeValues()
    {
        String id = newDocument("a");
        // Appending k1 and k3 and then inserting k2 at index 1 gives k1,k2,k3, so k3 is located at
        // index 2.
        assertTrue(m_api.set("append,c," + id + ",keywords", "k1"));
        assertTrue(m_api.set("append,c," + id + ",keywords", "k3"));
        assertTrue(m_api.set("insert,c," + id + ",keywords[1]", "k2"));
        assertEquals("3", m_api.get("values,c," + id + ",keywords"));
        assertEquals("k2", m_api.get("get,c," + id + ",keywords[1]"));
        assertEquals("2", m_api.get("locate,c," + id + ",keywords,k3"));
        // Removing index 0 leaves k2,k3. A get with no index reads the first value, k2.
        assertTrue(m_api.exec("remove,c," + id + ",keywords[0]"));
        assertEquals("k2", m_api.get("get,c," + id + ",keywords"));
        // Truncating at index 1 keeps only k2, so the count is 1.
        assertTrue(m_api.exec("truncate,c," + id + ",keywords[1]"));
        assertEquals("1", m_api.get("values,c," + id + ",keywords"));
        assertEquals("T", m_api.get("repeating,c," + id + ",keywords"));
        assertEquals("integer", m_api.get("datatype,c," + id + ",i_vstamp"));
        assertEquals("dm_document", m_api.get("type,c," + id));
        assertEquals("1", m_api.get("offset,c," + id + ",i_vstamp"));
        // The Attributes line of describe must equal the count of attributes on the document
        // itself.
        assertTrue(m_api.get("describe,c,dm_document").startsWith("Type Name: dm_document\nSuper Type Name: dm_sysobject\n"
                                                                  + "Attributes: " + m_api.get("count,c," + id) + "\n"));
        // dump prints each attribute as name, space, colon, space, value, on a line of its own.
        assertTrue(m_api.get("dump,c," + id).contains("\nobject_name : a\n"));
    }

    @Test
    public void invalidatesTouchedObjectsOnError()
    {
        // A set that fails on an unknown attribute invalidates the object, which discards the
        // unsaved title and leaves it uncached.
        String id = newDocument("a");
        assertTrue(m_api.set("set,c," + id + ",title", "unsaved"));
        assertFalse(m_api.set("set,c," + id + ",nosuch", "x"));
        assertEquals("F", m_api.get("iscached,c," + id));
        assertEquals("", m_api.get("get,c," + id + ",title"));
        assertTrue(m_api.set("set,c," + id + ",title", "unsaved"));
        // A get that fails on an unknown attribute does not invalidate the object, so the unsaved
        // title survives it.
        assertNull(m_api.get("get,c," + id + ",nosuch"));
        assertEquals("unsaved", m_api.get("get,c," + id + ",title"));
    }

    @Test
    public void queriesThroughCollections()
    {
        newDocument("a");
        // readquery returns a collection id. There is one document, so one next succeeds and the
        // second reaches the end.
        String q = m_api.get("readquery,c,select object_name, title from dm_document");
        assertTrue(m_api.exec("next,c," + q));
        assertEquals("a", m_api.get("get,c," + q + ",object_name"));
        assertFalse(m_api.exec("next,c," + q));
        assertEquals(q, m_api.get("getlastcoll,c"));
        // Collection rows are read-only: set on a collection fails.
        assertFalse(m_api.set("set,c," + q + ",object_name", "b"));
        assertTrue(m_api.exec("close,c," + q));
        // The cached query is run before b exists. Seeking to row 1 fails because the result holds
        // only the one earlier row.
        String cached = m_api.get("cachequery,c,select object_name from dm_document");
        newDocument("b");
        assertTrue(m_api.exec("seek,c," + cached + ",0"));
        assertFalse(m_api.exec("seek,c," + cached + ",1"));
        // execquery leaves its result for getquerycoll. The descending order puts b first.
        assertTrue(m_api.exec("execquery,c,T,select object_name from dm_document order by object_name desc"));
        String all = m_api.get("getquerycoll,c");
        assertTrue(m_api.exec("next,c," + all));
        assertEquals("b", m_api.get("get,c," + all + ",object_name"));
        // The row at index 1 of the apply result names dm_cabinet.
        String applied = m_api.get("apply,c,NULL,PUBLISH_DD,TYPE_NAME,S,dm_folder");
        assertTrue(m_api.exec("seek,c," + applied + ",1"));
        assertEquals("dm_cabinet", m_api.get("get,c," + applied + ",type_name"));
    }

    @Test
    public void administersTheServer()
    {
        // A second session of the same user whose connection number is killed from the first
        // session. Its next command then fails with DM_SESSION_E_KILLED.
        String other = m_api.get("connect,repo1,user1,secret");
        String number = m_api.get("getconnection," + other);
        assertTrue(m_api.exec("kill," + m_session + "," + number));
        assertNull(m_api.get("create," + other + ",dm_document"));
        assertTrue(m_api.get("getmessage," + other).startsWith("[DM_SESSION_E_KILLED]"));
        assertTrue(m_api.exec("reinit," + m_session));
        assertTrue(m_api.exec("publish_dd," + m_session));
        // After shutdown, a new connect returns null.
        assertTrue(m_api.exec("shutdown," + m_session));
        assertNull(m_api.get("connect,repo1,user1,secret"));
    }
}
