package com.seldevia.fc.client.impl.bof.cache;

import static com.seldevia.fc.client.RepositoryFixture.values;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.RepositoryFixture;
import com.seldevia.fc.client.impl.bof.classmgmt.URLClassLoaderEx;
import com.seldevia.fc.client.impl.bof.registry.IModuleMetadata;
import com.seldevia.fc.client.impl.bof.registry.ModuleKey;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.DfId;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ClassCacheManagerTest
{
    /** The data folder of this JVM's tests (the class cache keeps the one it was made with), removed at exit. */
    public static final String DATA_DIR = new File(System.getProperty("java.io.tmpdir"),
                                            "bof-test-" + ProcessHandle.current().pid()).getPath();

    static
    {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(new File(DATA_DIR))));
    }

    private static void delete(File file)
    {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children)
            delete(child);
        file.delete();
    }

    private RepositoryFixture m_fixture;
    private IDfSession m_session;
    private final IClassCacheManager m_cache = ClassCacheManager.getInstance();
    private final String m_prefix = "m" + System.nanoTime() + "_";

    @Before
    public void start() throws Exception
    {
        m_fixture = RepositoryFixture.start("dfc.data.dir", DATA_DIR);
        m_session = m_fixture.newSession();
    }

    @After
    public void stop() throws Exception
    {
        m_session.disconnect();
        m_fixture.close();
    }

    /** A module, with one jar holding the text given (none for null); returns its id. */
    public static String createModule(RepositoryFixture fixture, String name, String type, String jarText)
    {
        String moduleId = fixture.m_repository.create("dmc_module", values("object_name", name, "a_module_type", type));
        if (jarText == null)
            return moduleId;
        String jarId = fixture.m_repository.create("dmc_jar", values("object_name", name + ".jar", "a_content_type", "jar",
                                                                     "i_folder_id", List.of(moduleId)));
        fixture.m_repository.setContent(jarId, "jar", 0, jarText.getBytes(StandardCharsets.UTF_8));
        return moduleId;
    }

    /** Downloaded once into <root>/repo1, then served from memory; an unknown module is null and remembered. */
    @Test
    public void retrievesModuleFromRepositoryThenFromMemory() throws Exception
    {
        String id = createModule(m_fixture, m_prefix + "m1", "SBO", "jar one");
        ModuleKey key = new ModuleKey(m_prefix + "m1", "repo1", null);

        CachedModuleMetadata module = m_cache.retrieveObject(m_session, key);
        assertEquals(new DfId(id), module.getObjectId());
        File jar = module.getJarFiles()[0];
        assertEquals(m_cache.getDocbaseRoot("repo1"), jar.getParentFile().getParentFile());
        assertEquals("jar one", new String(Files.readAllBytes(jar.toPath()), StandardCharsets.UTF_8));
        assertSame(module, m_cache.retrieveObject(null, key));
        assertSame(module, m_cache.isPresent(key));
        assertEquals(m_prefix + "m1", m_cache.getRawModuleName(key));

        ModuleKey unknown = new ModuleKey(m_prefix + "m9", "repo1", null);
        assertNull(m_cache.retrieveObject(m_session, unknown));
        assertTrue(m_cache.isNonExistentModule(unknown));
        assertNull(m_cache.isPresent(unknown));
    }

    /** The cached modules of a repository, all or of some types. */
    @Test
    public void listsCachedModulesByType() throws Exception
    {
        createModule(m_fixture, m_prefix + "sbo", "SBO", "s");
        createModule(m_fixture, m_prefix + "tbo", "TBO", "t");
        m_cache.retrieveObject(m_session, new ModuleKey(m_prefix + "sbo", "repo1", null));
        m_cache.retrieveObject(m_session, new ModuleKey(m_prefix + "tbo", "repo1", null));

        assertEquals(List.of(m_prefix + "sbo", m_prefix + "tbo"), names(m_cache.retrieveAllCachedObjects(new String[] { "repo1" }, null)));
        assertEquals(List.of(m_prefix + "tbo"), names(m_cache.retrieveAllCachedObjects(new String[] { "repo1" }, new ModuleType[] { ModuleType.TBO })));
    }

    /**
     * After a check that finds nothing new, a module saved again (new i_vstamp) makes the
     * check false, tells the observers, and the module comes again from the repository; a module
     * gone from the repository leaves the cache.
     */
    @Test
    public void consistencyCheckDownloadsChangedModulesAndDropsRemovedOnes() throws Exception
    {
        String changedId = createModule(m_fixture, m_prefix + "changed", "SBO", "old");
        String removedId = createModule(m_fixture, m_prefix + "removed", "SBO", null);
        ModuleKey changed = new ModuleKey(m_prefix + "changed", "repo1", null);
        ModuleKey removed = new ModuleKey(m_prefix + "removed", "repo1", null);
        String oldStamp = m_cache.retrieveObject(m_session, changed).getVersionStamp();
        m_cache.retrieveObject(m_session, removed);
        check();
        assertTrue(check().isEmpty());

        IDfPersistentObject module = m_session.getObject(new DfId(changedId));
        module.setString("title", "new version");
        module.save();
        m_session.getObject(new DfId(removedId)).destroy();

        assertEquals(List.of("repo1"), check());
        CachedModuleMetadata again = m_cache.isPresent(changed);
        assertNotEquals(oldStamp, again.getVersionStamp());
        assertEquals(String.valueOf(module.getInt("i_vstamp")), again.getVersionStamp());
        assertNull(m_cache.isPresent(removed));
    }

    /** A module downloaded after a check that found all in line, then removed from the repository, leaves the cache. */
    @Test
    public void consistencyCheckDropsModuleRemovedSinceItsDownload() throws Exception
    {
        check();
        assertTrue(check().isEmpty());
        String id = createModule(m_fixture, m_prefix + "m6", "SBO", null);
        ModuleKey key = new ModuleKey(m_prefix + "m6", "repo1", null);
        m_cache.retrieveObject(m_session, key);
        File folder = new File(m_cache.getDocbaseRoot("repo1"), m_prefix + "m6");
        assertTrue(folder.isDirectory());
        m_session.getObject(new DfId(id)).destroy();

        assertEquals(List.of("repo1"), check());
        assertFalse(folder.exists());
        assertNull(m_cache.retrieveObject(m_session, key));
    }

    /** A consistency check, forced: the docbases whose cache it told the observers was reloaded (none when consistent). */
    private List<Object> check() throws Exception
    {
        List<Object> told = new ArrayList<Object>();
        Observer observer = (Observable o, Object docbase) -> told.add(docbase);
        ((Observable) m_cache).addObserver(observer);
        m_cache.requestCacheConsistencyCheck();
        try
        {
            boolean consistent = m_cache.checkCacheConsistency(m_session, false);
            assertEquals(told.isEmpty(), consistent);
        }
        finally
        {
            ((Observable) m_cache).deleteObserver(observer);
        }
        return told;
    }

    /** The cache folders, and the time a module's jars were used, written by the timer task. */
    @Test
    public void recordsWhenCachedJarsWereUsed() throws Exception
    {
        createModule(m_fixture, m_prefix + "used", "SBO", "u");
        CachedModuleMetadata module = m_cache.retrieveObject(m_session, new ModuleKey(m_prefix + "used", "repo1", null));
        assertEquals(new File(m_cache.getRoot(), "repo1"), m_cache.getDocbaseRoot("repo1"));

        long before = System.currentTimeMillis();
        File lastAccessed = new File(module.getJarFiles()[0].getParentFile(), "last_accessed");
        // Reported again while waiting: a use reported while a flush swaps the map is only written by the next one.
        for (int i = 0; i < 300 && !lastAccessed.isFile(); i++)
        {
            m_cache.classLoaderAccessed(new URLClassLoaderEx(module.getClassPath(), null));
            Thread.sleep(100);
        }
        assertTrue(Long.parseLong(new String(Files.readAllBytes(lastAccessed.toPath()), StandardCharsets.UTF_8)) >= before);
    }

    private List<String> names(IModuleMetadata[] modules)
    {
        List<String> names = new ArrayList<String>();
        for (IModuleMetadata module : modules)
        {
            if (module.getObjectName().startsWith(m_prefix))
                names.add(module.getObjectName());
        }
        Collections.sort(names);
        return names;
    }
}
