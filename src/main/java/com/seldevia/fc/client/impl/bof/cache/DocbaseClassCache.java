/*
 * Holds one repository's cache state and hands most work to the parts given by register. The local
 * accessor stores and reads modules, and the consistency checker compares the cache with the
 * repository. The prerequisites checker and remote accessor are only held for callers. The
 * consistency check feeds setRepositoryModules, and isPresent then compares each cached module's
 * object id and version stamp with that list. Inter-process locking uses a lock file in the
 * repository's folder, taken by lockDocbase and by cleanup.
 */
package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.bof.registry.IModuleKey;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfInterProcessLockFactory;
import com.seldevia.fc.common.IDfInterProcessLock;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The cache of one repository's modules, in the folder ClassCacheManager gives it. A cached module
 * counts as present only while it matches what the repository last reported of it (object id and
 * version stamp), so a changed or removed module is downloaded again (before the first report,
 * every cached module counts).
 */
public class DocbaseClassCache implements IDocbaseClassCache
{
    public DocbaseClassCache(ClassCacheManager manager, String docbaseName)
    {
        m_docbaseName = docbaseName;
        // The folder is whatever the manager chooses for this repository name; nothing is created
        // here.
        m_root = manager.getDocbaseRoot(docbaseName);
    }

    public String getDocbaseName()
    {
        return m_docbaseName;
    }

    public File getRoot()
    {
        return m_root;
    }

    /**
     * register must run before any method that delegates, since until then the parts are null and
     * those calls would throw NullPointerException.
     */
    public void register(ILocalAccessor localAccessor, IPrerequisitesChecker prerequisitesChecker,
                         IConsistencyChecker consistencyChecker, IRemoteAccessor remoteAccessor)
    {
        m_localAccessor = localAccessor;
        m_prerequisitesChecker = prerequisitesChecker;
        m_consistencyChecker = consistencyChecker;
        m_remoteAccessor = remoteAccessor;
    }

    public ILocalAccessor getLocalAccessor()
    {
        return m_localAccessor;
    }

    public IRemoteAccessor getRemoteAccessor()
    {
        return m_remoteAccessor;
    }

    public IPrerequisitesChecker getPrerequisitesChecker()
    {
        return m_prerequisitesChecker;
    }

    public boolean isPresent(IModuleKey moduleKey) throws DfException
    {
        // A module with nothing on disk is absent, whatever the repository reported.
        if (!m_localAccessor.isPresent(moduleKey))
            return false;
        // Reads the volatile field once, so the null test and the lookup below use the same map
        // even if a consistency check replaces it meanwhile.
        Map<String, String[]> listed = m_repositoryModules;
        String[] current = listed == null ? null : listed.get(moduleKey.getObjectName());
        // A module missing from the list counts as present only if no list was ever set. After the
        // first check, a module the repository no longer reports counts as absent.
        if (current == null)
            return listed == null;
        CachedModuleMetadata cached = m_localAccessor.retrieveObject(moduleKey);
        // current[0] is the object id and current[1] the version stamp, as the consistency checker
        // fills them, and both must match. For example, a cached stamp "2" against a reported "3"
        // gives false.
        return cached.getObjectId().equals(new DfId(current[0])) && cached.getVersionStamp().equals(current[1]);
    }

    public CachedModuleMetadata retrieveObject(IModuleKey moduleKey) throws DfException
    {
        return m_localAccessor.retrieveObject(moduleKey);
    }

    public void cacheObject(InboundModuleMetadata module) throws DfException
    {
        m_localAccessor.storeObject(module);
    }

    public Collection<CachedModuleMetadata> getAllCachedObjects(ModuleType[] typeFilter) throws DfException
    {
        return m_localAccessor.getAllCachedObjects(typeFilter);
    }

    public IDfInterProcessLock lockDocbase() throws DfException
    {
        // The lock file sits in the repository's folder, so processes sharing the folder share the
        // lock. The caller owns the returned lock and must release it, as cleanup does in its
        // finally block.
        IDfInterProcessLock lock = DfInterProcessLockFactory.getInstance().getNewLock(new File(m_root, LOCK_FILE).getPath());
        lock.acquire();
        return lock;
    }

    public boolean makeConsistent(IDfSession session) throws DfException
    {
        return m_consistencyChecker.makeConsistent(session);
    }

    public void setRepositoryModules(Map<String, String[]> modules)
    {
        // Copies the map, so later changes to the caller's map do not reach isPresent; the String
        // arrays inside are shared, not copied.
        m_repositoryModules = new HashMap<String, String[]>(modules);
    }

    public void persistMasterStamp(String masterStamp) throws DfException
    {
        m_localAccessor.persistMasterStamp(masterStamp);
    }

    public String getMasterStamp() throws DfException
    {
        return m_localAccessor.getMasterStamp();
    }

    /** Runs under the repository's lock, so no other process is writing a module meanwhile. */
    public void cleanup() throws DfException
    {
        IDfInterProcessLock lock = lockDocbase();
        try
        {
            // The unused-module lifetime is read from CacheConfiguration on each call rather than
            // kept in a field.
            m_localAccessor.cleanup(CacheConfiguration.getInstance().getUnusedModuleLifetime());
        }
        finally
        {
            // Released even when cleanup throws, so a failed pass does not leave the repository
            // locked for other processes.
            lock.release();
        }
    }

    public void flushLastAccessedTimes(Map<URL, Long> lastAccessed) throws DfException
    {
        m_localAccessor.flushLastAccessedTimes(lastAccessed);
    }

    /**
     * Being a plain file, the lock file is skipped by the local accessor's folder scans and by its
     * cleanup.
     */
    static final String LOCK_FILE = ".lock";

    private final String m_docbaseName;
    private final File m_root;
    /** The repository's modules at the last consistency check; null before the first. */
    private volatile Map<String, String[]> m_repositoryModules;
    private ILocalAccessor m_localAccessor;
    private IPrerequisitesChecker m_prerequisitesChecker;
    private IConsistencyChecker m_consistencyChecker;
    private IRemoteAccessor m_remoteAccessor;
}
