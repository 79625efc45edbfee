package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.bof.classmgmt.ModuleManager;
import com.seldevia.fc.client.impl.bof.classmgmt.URLClassLoaderEx;
import com.seldevia.fc.client.impl.bof.registry.IModuleKey;
import com.seldevia.fc.client.impl.bof.registry.IModuleMetadata;
import com.seldevia.fc.client.impl.bof.registry.ModuleKey;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.client.impl.bof.util.BofMonitorMgr;
import com.seldevia.fc.client.impl.docbase.DocbaseSpec;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.IDfInterProcessLock;
import com.seldevia.fc.common.impl.FileSystemCacheNamespaceManager;
import com.seldevia.fc.common.impl.ICacheNamespace;
import com.seldevia.fc.common.impl.preferences.IPreferencesObserver;
import com.seldevia.fc.common.impl.preferences.TypedPreferences;
import com.seldevia.fc.impl.util.StringUtil;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide manager for cached module metadata, built in layers. An in-memory map sits on top
 * of one class cache per docbase, and that cache is filled on demand from the repository. The
 * class also tracks a per-thread download flag, keys that were not found, and class loader URL
 * access times, which a background timer flushes. Observers receive the docbase name whenever that
 * docbase's in-memory entries are dropped.
 */
public final class ClassCacheManager extends Observable implements IClassCacheManager, IConsistencyMaker
{
  /**
   * Lazily created singleton. It holds a NullClassCacheManager instead when construction threw a
   * DfException.
   */
  private static IClassCacheManager s_instance;
  /**
   * Wall-clock milliseconds of the last consistency check that actually ran. Zero makes the next
   * checkCacheConsistency call run one.
   */
  private long m_lastConsistencyCheck;
  /**
   * Minimum milliseconds between consistency checks. PreferencesObserver writes it as the
   * preference value in seconds times 1000.
   */
  private static int s_consistencyCheckInterval = 0;
  private CacheConfiguration m_config;
  /**
   * Maps a docbase name to its class cache. initialDiscovery fills it at startup, and
   * getDocbaseClassCache adds to it lazily.
   */
  private Map<String, IDocbaseClassCache> m_docbaseCaches;
  /**
   * First-level cache, consulted before the docbase caches. invalidateDocbaseCache removes a
   * docbase's entries from it.
   */
  private final Map<IModuleKey, CachedModuleMetadata> m_inMemoryCache;
  /**
   * Maps each URL to its last access time in milliseconds, as collected by classLoaderAccessed. It
   * is volatile because flushLastAccessedTime replaces the whole map from the timer thread.
   */
  private volatile Map<URL, Long> m_fileslastAccessed;
  private ICacheNamespace m_cacheNS;
  /**
   * Maps a module key to its raw object name. Entries come from retrieveObject hits and from
   * putRawModuleName for alias keys.
   */
  private final Map<IModuleKey, String> m_rawModuleNameMap;
  /**
   * Keys whose lookup yielded nothing, kept so isNonExistentModule can answer.
   * invalidateDocbaseCache clears them per docbase.
   */
  private final Set<IModuleKey> m_nonexistentModules;
  /**
   * Per-thread flag that is true while this thread is inside downloadAndCache. Each thread starts
   * with false.
   */
  private ThreadLocal<Boolean> m_downloading;

  static
  {
    // Keeps the consistency check interval in step with the preferences
    new PreferencesObserver();
  }

  /**
   * Synchronized so only one instance is ever built. Once the fallback NullClassCacheManager is
   * stored, later calls return it and do not retry construction.
   */
  public static synchronized IClassCacheManager getInstance()
    
  {
    if (s_instance == null)
    {
      try
      {
        s_instance = new ClassCacheManager();
      }
      catch (DfException de)
      {
        s_instance = new NullClassCacheManager();
        DfLogger.error(s_instance, "DFC_BOF_CLASS_CACHE_INIT_ERROR", null, de);
      }
    }

    return s_instance;
  }

  public File getRoot()
  {
    return m_cacheNS.getRoot();
  }

  public File getDocbaseRoot(String docbaseName)
  {
    return m_cacheNS.getDocbaseRoot(docbaseName);
  }

  /**
   * Three-tier lookup: the in-memory map, then the docbase's local cache, then a download through
   * the session. Hits from the second and third tiers are copied into the in-memory map. A null
   * result marks the key as nonexistent and is logged.
   */
  public CachedModuleMetadata retrieveObject(IDfSession session, IModuleKey moduleKey)
    throws DfException
  {
    CachedModuleMetadata objToReturn = m_inMemoryCache.get(moduleKey);
    if (objToReturn != null) {
      return objToReturn;
    }

    IDocbaseClassCache docbaseClassCache = getDocbaseClassCache(moduleKey.getDocbaseName());
    if (docbaseClassCache.isPresent(moduleKey))
    {
      objToReturn = docbaseClassCache.retrieveObject(moduleKey);
    }
    else
    {
      // The session is used only on the download path, so callers may pass null when the module is
      // already cached locally.
      assert (session != null) : "Should never get here with a null session";

      objToReturn = (CachedModuleMetadata)downloadAndCache(session, moduleKey, docbaseClassCache);
    }

    if (objToReturn != null)
    {
      // The raw name is stored together with the entry, so getRawModuleName answers for every key
      // resolved here.
      m_inMemoryCache.put(moduleKey, objToReturn);
      m_rawModuleNameMap.put(moduleKey, objToReturn.getObjectName());
    }
    else
    {
      // The key is recorded even when a download failed with a logged error, and it stays until
      // invalidateDocbaseCache runs for that docbase.
      m_nonexistentModules.add(moduleKey);

      String[] params = { moduleKey.getObjectName(), moduleKey.getDocbaseName() };
      DfLogger.info(this, "DFC_BOF_CANNOT_FIND_OBJECT", params, null);
    }

    return objToReturn;
  }

  /**
   * Each filter entry is parsed by DocbaseSpec, and only its docbase part selects the cache.
   * Results from all selected caches are concatenated in filter order. makeConsistent passes null
   * as the type filter.
   */
  public IModuleMetadata[] retrieveAllCachedObjects(String[] docbaseNameFilter, ModuleType[] typeFilter) throws DfException
  {
    List objects = new ArrayList();

    for (int i = 0; i < docbaseNameFilter.length; i++)
    {
      DocbaseSpec spec = new DocbaseSpec(docbaseNameFilter[i]);
      String docbaseName = spec.getDocbase();
      IDocbaseClassCache docbaseClassCache = getDocbaseClassCache(docbaseName);
      objects.addAll(docbaseClassCache.getAllCachedObjects(typeFilter));
    }

    return (CachedModuleMetadata[])objects.toArray(new CachedModuleMetadata[objects.size()]);
  }

  /**
   * Works like retrieveObject but never downloads. It also does not copy docbase-cache hits into
   * the in-memory map or record misses. It returns null on a miss.
   */
  public CachedModuleMetadata isPresent(IModuleKey moduleKey) throws DfException
  {
    CachedModuleMetadata obj = null;
    DfLogger.debug(this, "queried cache for {0} moduleKey", new Object[] { moduleKey.getObjectName() }, null);

    obj = m_inMemoryCache.get(moduleKey);
    if (obj != null)
    {
      DfLogger.debug(this, "inMemoryCache hit for {0} moduleKey; cached privilege is {1} (must be same as retrieved)", new Object[] { moduleKey.getObjectName(), Boolean.valueOf(obj.isPrivileged()) }, null);
    }
    else
    {
      IDocbaseClassCache docbaseClassCache = getDocbaseClassCache(moduleKey.getDocbaseName());
      if (docbaseClassCache.isPresent(moduleKey))
      {
        obj = docbaseClassCache.retrieveObject(moduleKey);
        DfLogger.debug(this, "docbaseClassCache hit for {0} moduleKey; cached privilege is {1} (must be same as retrieved)", new Object[] { moduleKey.getObjectName(), Boolean.valueOf(obj.isPrivileged()) }, null);
      }
      else
      {
        DfLogger.debug(this, "cache miss for {0} moduleKey", new Object[] { moduleKey.getObjectName() }, null);
      }
    }

    return obj;
  }

  /**
   * Rate-limited by s_consistencyCheckInterval. Example: with an interval of 60000 and a last
   * check at 1000000, a call at 1050000 returns true without checking, while one at 1060001 runs
   * the check. Skipped checks and docbases without the required support also return true.
   */
  public boolean checkCacheConsistency(IDfSession session, boolean isGlobalSbo) throws DfException
  {
    boolean isConsistent = true;

    if (System.currentTimeMillis() - s_consistencyCheckInterval > m_lastConsistencyCheck) {
      // The time is stored before checking, so a failing check is not retried until the next
      // interval passes.
      m_lastConsistencyCheck = System.currentTimeMillis();
      assert (session != null);
      if (((ISession)session).getDocbase().isBof2Supported()) {
        IDocbaseClassCache classCache = getDocbaseClassCache(session.getDocbaseName());
        isConsistent = makeDocbaseCacheConsistent(session, classCache, isGlobalSbo);
      }
    }

    return isConsistent;
  }

  /**
   * A stored zero means the current time minus the interval exceeds it, so the next check runs
   * regardless of when the last one ran.
   */
  public void requestCacheConsistencyCheck()
  {
    m_lastConsistencyCheck = 0L;
  }

  public String getRawModuleName(IModuleKey moduleKey)
  {
    return m_rawModuleNameMap.get(moduleKey);
  }

  public boolean isNonExistentModule(IModuleKey moduleKey)
  {
    return m_nonexistentModules.contains(moduleKey);
  }

  /**
   * Reads the per-thread flag that downloadAndCache or setIsDownloading last set on this thread.
   */
  public boolean isDownloading()
  {
    return m_downloading.get().booleanValue();
  }

  public void setIsDownloading(boolean downloadingNow)
  {
    m_downloading.set(Boolean.valueOf(downloadingNow));
  }

  /**
   * Lets alias keys that retrieveObject never resolved still answer getRawModuleName.
   */
  public void putRawModuleName(IModuleKey aliasModuleKey, String rawModuleName)
  {
    m_rawModuleNameMap.put(aliasModuleKey, StringUtil.nullToEmpty(rawModuleName));
  }

  /**
   * Daemon timer, so it does not keep the JVM alive. Both tasks start immediately and then repeat
   * at their configured periods. They share one timer thread, so a slow cleanup delays the
   * access-time flush.
   */
  private void initTimerTasks()
  {
    Timer timer = new Timer(true);
    timer.schedule(new CacheCleanupTask(), 0L, m_config.getCleanupInterval());
    timer.schedule(new LastAccessedUpdateTask(), 0L, m_config.getLastAccessedUpdateInterval());
  }

  /**
   * Runs only when services preloading is enabled. It takes the global registry session, runs a
   * consistency check on it, and only if that check reports changes fetches each dynamically
   * provisioned service descriptor. Any DfException stops the remaining preload and logs a
   * warning.
   */
  private void preloadGlobalServices()
  {
    if (DfPreferences.access().isServicesPreloadEnabled())
    {
      try
      {
        IDfSession registrySession = ModuleManager.getInstance().getGlobalRegistrySession();
        if (registrySession != null)
        {
          String[] args = { registrySession.getDocbaseName() };
          DfLogger.info(this, "DFC_BOF_PRELOAD_STARTED", args, null);
          // Passing true means exceptions raised while making the cache consistent are swallowed,
          // and the check then counts as consistent.
          if (!checkCacheConsistency(registrySession, true))
          {
            DfLogger.info(this, "DFC_BOF_PRELOAD_POSSIBLE_CHANGES", args, null);
            IDfEnumeration preloadEnum = DfClient.getLocalClient().getModuleRegistry().getServiceDescriptors();

            while (preloadEnum.hasMoreElements())
            {
              IModuleMetadata data = (IModuleMetadata)preloadEnum.nextElement();
              // retrieveObject returns cached copies directly, so only missing modules are
              // downloaded. A null result only logs a warning, and the loop continues.
              if ((data.isDynamicallyProvisioned()) && (null == retrieveObject(registrySession, getKeyForModule(data))))
              {
                String[] params = { data.getObjectName(), data.getDocbaseName() };
                DfLogger.warn(this, "DFC_BOF_PRELOAD_FAILED", params, null);
              }
            }

          }

          DfLogger.info(this, "DFC_BOF_PRELOAD_COMPLETED", args, null);
        }
        else
        {
          DfLogger.info(this, "DFC_BOF_INVALID_REGISTRY_HOST_SESSION", null, null);
        }
      }
      catch (DfException de)
      {
        DfLogger.warn(this, "DFC_BOF_PRELOAD_FAILED_ABORTING", null, de);
      }
    }
  }

  /**
   * Compares each locally cached module with allExistingModules, which is keyed by object name and
   * holds the pair objectId and versionStamp. Modules missing from that map are deleted. A cached
   * module with id A and stamp 1.0 against the pair B and 1.0 differs in id, so it is downloaded
   * again.
   */
  public void makeConsistent(IDfSession session, IDocbaseClassCache classCache, Map<String, String[]> allExistingModules)
    throws DfException
  {
    // The monitor comes from BofMonitorMgr and is keyed by docbase name. Code synchronizing on the
    // same monitor is excluded while this docbase's cache is rewritten.
    synchronized (BofMonitorMgr.getInstance().getMonitor(classCache.getDocbaseName()))
    {
      int numberOfCachedItems = 0;
      IModuleMetadata[] cachedObjects = retrieveAllCachedObjects(new String[] { classCache.getDocbaseName() }, null);

      for (IModuleMetadata cachedObject : cachedObjects)
      {
        numberOfCachedItems++;
        String[] pair = allExistingModules.get(cachedObject.getObjectName());
        if (pair == null)
        {
          deleteCachedObject(classCache, getKeyForModule(cachedObject));
        }
        else
        {
          String objectIdOfDocbaseObject = pair[0];
          String versionStampOfDocbaseObject = pair[1];
          if ((!cachedObject.getObjectId().equals(new DfId(objectIdOfDocbaseObject))) || (!cachedObject.getVersionStamp().equals(versionStampOfDocbaseObject)))
          {
            // downloadAndCache logs its own errors and returns null. That null becomes a
            // DfException here, which aborts the pass for the remaining modules.
            IModuleMetadata obj = downloadAndCache(session, getKeyForModule(cachedObject), classCache);
            if (obj == null)
            {
              String[] params = { cachedObject.getObjectName() };
              throw new DfException("DFC_BOF_DOWNLOAD_ERROR", params, null);
            }
          }
        }
      }
      // The counter exists only for this debug message.
      if ((DfLogger.isDebugEnabled(this)) && (0 == numberOfCachedItems))
      {
        DfLogger.debug(this, "nothing cached", null, null);
      }
    }
  }

  private ModuleKey getKeyForModule(IModuleMetadata metadata)
  {
    return new ModuleKey(metadata.getObjectName(), metadata.getDocbaseName(), metadata.getVersionStamp());
  }

  public void persistMasterStamp(IDocbaseClassCache classCache, String masterStamp) throws DfException
  {
    classCache.persistMasterStamp(masterStamp);
  }

  public String getMasterStamp(IDocbaseClassCache classCache) throws DfException {
    return classCache.getMasterStamp();
  }

  /**
   * Stamps every URL of the loader with one shared current time. Later calls overwrite earlier
   * ones, so each URL keeps its most recent access until flushLastAccessedTime swaps the map out.
   */
  public void classLoaderAccessed(URLClassLoaderEx cl) {
    Long time = Long.valueOf(System.currentTimeMillis());
    URL[] urls = cl.getURLs();
    for (URL url : urls) {
      m_fileslastAccessed.put(url, time);
    }
  }

  /**
   * Synchronized on this instance, as initDocbase is, so concurrent first lookups for one docbase
   * create a single cache.
   */
  synchronized IDocbaseClassCache getDocbaseClassCache(String docbaseName)
    throws DfException
  {
    assert (!StringUtil.isEmptyOrNull(docbaseName));

    IDocbaseClassCache cache = m_docbaseCaches.get(docbaseName);
    if (cache != null) {
      return cache;
    }
    cache = initDocbase(docbaseName);
    return cache;
  }

  /**
   * Drops in-memory entries, raw names and nonexistent marks for one docbase, then notifies
   * observers. Iterating a synchronized collection's view needs a manual lock on the collection
   * itself, hence each block.
   */
  void invalidateDocbaseCache(String docbaseName)
  {
    synchronized (m_inMemoryCache)
    {
      for (Iterator it = m_inMemoryCache.keySet().iterator(); it.hasNext(); )
      {
        IModuleKey key = (IModuleKey)it.next();
        if (key.getDocbaseName().equals(docbaseName))
        {
          it.remove();
        }
      }
    }
    synchronized (m_rawModuleNameMap)
    {
      for (Iterator it = m_rawModuleNameMap.keySet().iterator(); it.hasNext(); )
      {
        IModuleKey key = (IModuleKey)it.next();
        if (key.getDocbaseName().equals(docbaseName))
        {
          it.remove();
        }
      }
    }
    synchronized (m_nonexistentModules)
    {
      for (Iterator it = m_nonexistentModules.iterator(); it.hasNext(); )
      {
        IModuleKey key = (IModuleKey)it.next();
        if (key.getDocbaseName().equals(docbaseName))
        {
          it.remove();
        }
      }
    }

    // Without setChanged, notifyObservers does nothing.
    setChanged();
    notifyObservers(docbaseName);
  }

  /**
   * The fields are set before initialDiscovery because it uses m_config and the maps. The timer
   * starts last, so its immediate first runs see the discovered docbases.
   */
  private ClassCacheManager()
    throws DfException
  {
    m_lastConsistencyCheck = 0L;
    m_config = CacheConfiguration.getInstance();
    m_docbaseCaches = Collections.synchronizedMap(new HashMap());
    m_inMemoryCache = Collections.synchronizedMap(new HashMap());
    m_fileslastAccessed = Collections.synchronizedMap(new HashMap());
    m_cacheNS = FileSystemCacheNamespaceManager.getCacheNamespaceForBof();
    m_rawModuleNameMap = Collections.synchronizedMap(new HashMap());
    m_nonexistentModules = Collections.synchronizedSet(new HashSet());
    m_downloading = new ThreadLocal<Boolean>()
    {
      @Override
      protected synchronized Boolean initialValue()
      {
        return Boolean.FALSE;
      }
    };
    initialDiscovery();
    initTimerTasks();
  }

  /**
   * Deletes the module through the local accessor, then forgets the raw name for the key.
   */
  private void deleteCachedObject(IDocbaseClassCache docbaseClassCache, IModuleKey moduleKey)
    throws DfException
  {
    docbaseClassCache.getLocalAccessor().deleteObject(moduleKey);
    m_rawModuleNameMap.remove(moduleKey);
  }

  /**
   * Holds the docbase's inter-process lock and re-checks presence after acquiring it, because
   * another thread or process may have cached the module meanwhile. It returns null when the
   * repository has nothing, prerequisites fail, or a DfException occurs. The finally block resets
   * the flag and releases the lock on every path.
   */
  private IModuleMetadata downloadAndCache(IDfSession session, IModuleKey moduleKey, IDocbaseClassCache docbaseClassCache)
  {
    m_downloading.set(true);
    IDfInterProcessLock objectLock = null;
    try
    {
      objectLock = docbaseClassCache.lockDocbase();
      if (docbaseClassCache.isPresent(moduleKey))
      {
        IModuleMetadata cached = docbaseClassCache.retrieveObject(moduleKey);
        DfLogger.debug(this, "docbase cache hit for {0} moduleKey; cached privilege is {1} (must be same as retrieved)", new Object[] { moduleKey.getObjectName(), Boolean.valueOf(cached.isPrivileged()) }, null);

        return cached;
      }
      IRemoteAccessor remoteAccessor = docbaseClassCache.getRemoteAccessor();
      DfLogger.debug(this, "cache miss for {0} moduleKey, check repository", new Object[] { moduleKey.getObjectName() }, null);

      IModuleMetadata obj = remoteAccessor.download(session, moduleKey);
      if (obj != null)
      {
        try
        {
          // A prerequisite failure returns null before anything is written to the local cache.
          verifyPrerequisites(docbaseClassCache, obj);
        }
        catch (DfException e)
        {
          String[] params = { moduleKey.getObjectName() };
          DfLogger.error(this, "DFC_BOF_INSTALL_ERROR", params, e);
          return null;
        }
        
        // The download result is cast to InboundModuleMetadata, which cacheObject requires.
        docbaseClassCache.cacheObject((InboundModuleMetadata)obj);

        DfLogger.debug(this, "moduleKey {0} retrieved from repository; retrieved privilege is {1}", new Object[] { moduleKey.getObjectName(), Boolean.valueOf(obj.isPrivileged()) }, null);

        // Re-reads the module from the local cache, so the caller gets the cached form rather than
        // the downloaded one.
        obj = docbaseClassCache.retrieveObject(moduleKey);
        DfLogger.debug(this, "moduleKey {0} now cached locally; cached privilege is {1} (must be same as retrieved)", new Object[] { moduleKey.getObjectName(), Boolean.valueOf(obj.isPrivileged()) }, null);
      }
      if (DfLogger.isInfoEnabled(this))
      {
        String[] params = { moduleKey.getObjectName(), moduleKey.getDocbaseName() };
        DfLogger.info(this, "DFC_BOF_OBJECT_DOWNLOADED", params, null);
      }
      return obj;
    }
    catch (DfException dEx)
    {
      String[] params = { moduleKey.getObjectName() };
      DfLogger.error(this, "DFC_BOF_DOWNLOAD_ERROR", params, dEx);
    }
    finally
    {
      m_downloading.set(false);
      if (objectLock != null)
      {
        objectLock.release();
      }
    }
    return null;
  }

  /**
   * Does nothing when the cache has no prerequisites checker. Otherwise obj must implement
   * IPrerequisites.
   */
  private void verifyPrerequisites(IDocbaseClassCache docbaseClassCache, IModuleMetadata obj)
    throws DfException
  {
    IPrerequisitesChecker prerequisitesChecker = docbaseClassCache.getPrerequisitesChecker();
    if (prerequisitesChecker != null)
    {
      prerequisitesChecker.verifyPrerequisites((IPrerequisites)obj);
    }
  }

  /**
   * Iterates over a copy of the values, so docbases added by other threads during cleanup do not
   * disturb the loop.
   */
  private void cleanup()
    throws DfException
  {
    List<IDocbaseClassCache> caches = new ArrayList<IDocbaseClassCache>(m_docbaseCaches.values());
    for (IDocbaseClassCache docbaseCache : caches)
    {
      docbaseCache.cleanup();
    }
  }

  /**
   * Each period's times go to every docbase cache, and each cache receives the whole map.
   */
  private void flushLastAccessedTime()
    throws DfException
  {
    Map<URL, Long> accessed = m_fileslastAccessed;
    // Starts an empty map for the next period before every docbase cache is given the
    // collected times.
    m_fileslastAccessed = Collections.synchronizedMap(new HashMap());
    List<IDocbaseClassCache> caches = new ArrayList<IDocbaseClassCache>(m_docbaseCaches.values());
    // Locking the old map waits out any writer already inside a put on it, so the caches see a
    // stable map.
    synchronized (accessed)
    {
      for (IDocbaseClassCache docbaseClassCache : caches)
      {
        docbaseClassCache.flushLastAccessedTimes(accessed);
      }
    }
  }

  /**
   * Creates a cache for each docbase directory already on disk, so content from earlier runs is
   * known at startup. A null listing discovers nothing.
   */
  private void initialDiscovery() throws DfException {
    File[] docbaseDirs = m_cacheNS.listDocbases();
    if (docbaseDirs != null)
    {
      for (File docbaseDir : docbaseDirs) {
        initDocbase(docbaseDir.getName());
      }
    }
  }

  /**
   * The local accessor is initialized with the cache before registration. The consistency checker
   * is initialized afterwards with the cache and this manager. Any existing entry with the same
   * name is replaced.
   */
  private synchronized IDocbaseClassCache initDocbase(String docbaseName)
    throws DfException
  {
    IDocbaseClassCache docbaseClassCache = new DocbaseClassCache(this, docbaseName);
    ILocalAccessor localAccessor = m_config.newLocalAccessor();
    localAccessor.init(docbaseClassCache);
    IConsistencyChecker consistencyChecker = m_config.newConsistencyChecker();
    docbaseClassCache.register(localAccessor, m_config.newPrerequisitesChecker(), consistencyChecker, m_config.newRemoteAccessor());

    consistencyChecker.init(docbaseClassCache, this);
    m_docbaseCaches.put(docbaseClassCache.getDocbaseName(), docbaseClassCache);
    return docbaseClassCache;
  }

  /**
   * When makeConsistent returns false, the docbase's in-memory state is invalidated. A DfException
   * propagates unless isGlobalSbo is true, in which case the result stays true.
   */
  private boolean makeDocbaseCacheConsistent(IDfSession session, IDocbaseClassCache docbaseClassCache, boolean isGlobalSbo)
    throws DfException
  {
    boolean result = true;
    try
    {
      result = docbaseClassCache.makeConsistent(session);
      if (!result)
      {
        invalidateDocbaseCache(docbaseClassCache.getDocbaseName());
      }
    }
    catch (DfException e)
    {
      if (!isGlobalSbo)
      {
        throw e;
      }
    }
    return result;
  }

  /**
   * Catches Throwable because an uncaught exception would end the timer thread, which would stop
   * both scheduled tasks.
   */
  private class CacheCleanupTask extends TimerTask
  {
    private CacheCleanupTask()
    {
    }

    @Override
    public void run()
    {
      try
      {
        DfLogger.info(this, "DFC_BOF_RUNNING_CLEANUP", null, null);
        ClassCacheManager.this.cleanup();
      }
      catch (Throwable tw)
      {
        DfLogger.warn(this, DfConstants.EMPTY_STRING, null, tw);
      }
    }
  }

  /**
   * Periodically hands the collected URL access times to the docbase caches. It catches Throwable
   * for the same reason as the cleanup task.
   */
  private class LastAccessedUpdateTask extends TimerTask
  {
    private LastAccessedUpdateTask()
    {
    }

    @Override
    public void run()
    {
      try
      {
        ClassCacheManager.this.flushLastAccessedTime();
      }
      catch (Throwable tw)
      {
        DfLogger.warn(this, DfConstants.EMPTY_STRING, null, tw);
      }
    }
  }

  /**
   * Created once in the static initializer. It registers itself and applies the current value
   * immediately, so the interval is set before any consistency check.
   */
  private static class PreferencesObserver
    implements IPreferencesObserver
  {
    public PreferencesObserver()
    {
      DfPreferences.getInstance().addObserver(this);
      update(DfPreferences.getInstance(), null);
    }

    public void update(TypedPreferences preferences, String preferenceName)
    {
      // Converts the preference from seconds to milliseconds. For example, 30 becomes 30000.
      s_consistencyCheckInterval = ((DfPreferences)preferences).getBOFCacheCurrencyCheckInterval() * 1000;
    }
  }
}
