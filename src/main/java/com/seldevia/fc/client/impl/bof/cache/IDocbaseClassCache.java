package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.bof.registry.IModuleKey;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfInterProcessLock;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

/**
 * The cache of one repository's modules, made of the parts CacheConfiguration chooses.
 */
public interface IDocbaseClassCache
{
    String getDocbaseName();

    /** The repository's cache folder. */
    File getRoot();

    void register(ILocalAccessor localAccessor, IPrerequisitesChecker prerequisitesChecker,
                  IConsistencyChecker consistencyChecker, IRemoteAccessor remoteAccessor);

    ILocalAccessor getLocalAccessor();

    IRemoteAccessor getRemoteAccessor();

    /** May be null: downloaded modules are then not checked. */
    IPrerequisitesChecker getPrerequisitesChecker();

    /** Whether the module is cached in the version the repository last reported (see setRepositoryModules). */
    boolean isPresent(IModuleKey moduleKey) throws DfException;

    CachedModuleMetadata retrieveObject(IModuleKey moduleKey) throws DfException;

    void cacheObject(InboundModuleMetadata module) throws DfException;

    Collection<CachedModuleMetadata> getAllCachedObjects(ModuleType[] typeFilter) throws DfException;

    /** Takes the repository's lock, shared with the other processes using the cache folder. */
    IDfInterProcessLock lockDocbase() throws DfException;

    /** Runs the consistency checker: true when nothing changed. */
    boolean makeConsistent(IDfSession session) throws DfException;

    /** The repository's modules as last read: name -> [object id, version stamp]. */
    void setRepositoryModules(Map<String, String[]> modules);

    void persistMasterStamp(String masterStamp) throws DfException;

    String getMasterStamp() throws DfException;

    void cleanup() throws DfException;

    void flushLastAccessedTimes(Map<URL, Long> lastAccessed) throws DfException;
}
