package com.seldevia.fc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.impl.Docbase;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSourceCache;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLoginInfo;
import com.seldevia.fc.common.PreferencesFixture;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Repository;
import standin.StandInServer;

/**
 * A stand-in repository server and docbroker for a test, in process on free loopback ports:
 * repository repo1 (docbase id 1, server version 6.5.0.200, user user1/secret) advertised by the
 * docbroker with one server row, and the settings pointed at that docbroker (plus any extra
 * settings given). Use: {@code fixture = RepositoryFixture.start()} in @Before, fill
 * {@code fixture.m_repository} (create, defineType, ...) as the test needs, open sessions with
 * {@link #newSession()} or {@link #newSessionManager()}, and {@code fixture.close()} in @After
 * (stops the servers, forgets the cached repository capabilities, restores the settings). The
 * search sources are read anew from this docbroker.
 * Types are cached per repository once a session has read them: a test that redefines a type
 * it already used calls Docbase.flush("repo1").
 */
public final class RepositoryFixture implements AutoCloseable
{
    public static final String DOCBASE = "repo1";
    public static final String USER = "user1";
    public static final String PASSWORD = "secret";

    public final StandInServer m_server;
    public final Repository m_repository;
    public final StandInServer.Listener m_repositoryServer;

    /** Starts the servers; settings are pairs of dfc.* keys and values. */
    public static RepositoryFixture start(String... settings) throws IOException
    {
        return new RepositoryFixture(settings);
    }

    private RepositoryFixture(String... settings) throws IOException
    {
        m_server = new StandInServer();
        m_repository = m_server.addRepository(DOCBASE, 1, "Example repository", "6.5.0.200");
        m_repository.addUser(USER, PASSWORD);
        m_repositoryServer = m_server.startServer(0);
        m_server.advertise(DOCBASE, DOCBASE, m_repositoryServer, 1);
        m_server.startDocbroker(0);
        List<String> all = new ArrayList<String>(Arrays.asList("dfc.docbroker.host[0]", "127.0.0.1",
                "dfc.docbroker.port[0]", String.valueOf(m_server.getDocbrokerPort())));
        all.addAll(Arrays.asList(settings));
        m_folder = Files.createTempDirectory("repository-fixture").toFile();
        PreferencesFixture.use(m_folder, all.toArray(new String[0]));
        flushDocbase(DOCBASE);
        DfSearchSourceCache.reset();
    }

    /** A new session of repo1 for user1, from the local client. */
    public IDfSession newSession() throws DfException
    {
        return newSession(DOCBASE);
    }

    /**
     * Adds a repository served by the same server and advertised by the same docbroker (server
     * version 6.5.0.200): its owner (password secret) and user1/secret. close() forgets its cached
     * capabilities too.
     */
    public Repository addRepository(String name, int docbaseId, String owner)
    {
        Repository repository = m_server.addRepository(name, docbaseId, name, "6.5.0.200");
        repository.addUser(owner, PASSWORD);
        repository.addUser(USER, PASSWORD);
        m_server.advertise(name, name, m_repositoryServer, 1);
        m_addedDocbases.add(name);
        return repository;
    }

    /** A new session of the repository for user1. */
    public IDfSession newSession(String docbase) throws DfException
    {
        return DfClient.getLocalClient().newSession(docbase, new DfLoginInfo(USER, PASSWORD));
    }

    /** A session manager with user1's identity for repo1. */
    public IDfSessionManager newSessionManager() throws DfException
    {
        IDfSessionManager manager = DfClient.getLocalClient().newSessionManager();
        manager.setIdentity(DOCBASE, new DfLoginInfo(USER, PASSWORD));
        return manager;
    }

    public void close()
    {
        m_server.close();
        flushDocbase(DOCBASE);
        for (String name : m_addedDocbases)
            flushDocbase(name);
        PreferencesFixture.restore();
        new File(m_folder, "dfc.properties").delete();
        m_folder.delete();
    }

    private static void flushDocbase(String docbase)
    {
        try
        {
            Docbase.flush(docbase);
        }
        catch (DfException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** A map of attribute values from pairs of names and values. */
    public static Map<String, Object> values(Object... namesAndValues)
    {
        Map<String, Object> values = new HashMap<String, Object>();
        for (int i = 0; i < namesAndValues.length; i += 2)
            values.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return values;
    }

    public interface Call
    {
        void run() throws Exception;
    }

    /** Runs the call, which must fail with a DfException of the message id. */
    public static void expect(String messageId, Call call) throws Exception
    {
        try
        {
            call.run();
            fail("expected " + messageId);
        }
        catch (DfException e)
        {
            assertEquals(messageId, e.getMessageId());
        }
    }

    private final File m_folder;
    private final List<String> m_addedDocbases = new ArrayList<String>();
}
