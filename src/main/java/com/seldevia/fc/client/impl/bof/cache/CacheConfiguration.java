package com.seldevia.fc.client.impl.bof.cache;

/**
 * How the module cache works: the parts each docbase cache is made of and the periods of its
 * upkeep (in milliseconds).
 */
public final class CacheConfiguration
{
    public static CacheConfiguration getInstance()
    {
        return s_instance;
    }

    /** How often unfinished downloads and unused modules are removed: hourly. */
    public long getCleanupInterval()
    {
        return 60 * 60 * 1000L;
    }

    /** How often the times the cached jars were used are written to disk: every 5 seconds. */
    public long getLastAccessedUpdateInterval()
    {
        return 5 * 1000L;
    }

    /** A module not used for 30 days is removed from the cache (it is downloaded again when needed). */
    public long getUnusedModuleLifetime()
    {
        return 30L * 24 * 60 * 60 * 1000;
    }

    public ILocalAccessor newLocalAccessor()
    {
        return new FileSystemLocalAccessor();
    }

    public IConsistencyChecker newConsistencyChecker()
    {
        return new RepositoryConsistencyChecker();
    }

    public IPrerequisitesChecker newPrerequisitesChecker()
    {
        return new ClientVersionPrerequisitesChecker();
    }

    public IRemoteAccessor newRemoteAccessor()
    {
        return new RepositoryRemoteAccessor();
    }

    private CacheConfiguration()
    {
    }

    private static final CacheConfiguration s_instance = new CacheConfiguration();
}
