package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.bof.classmgmt.URLClassLoaderEx;
import com.seldevia.fc.client.impl.bof.registry.IModuleKey;
import com.seldevia.fc.client.impl.bof.registry.IModuleMetadata;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.DfException;

import java.io.File;

/**
 * The local cache of the modules (jars and metadata) downloaded from repositories.
 */
public interface IClassCacheManager
{
    /** The module from memory, the disk cache or, downloaded with the session, the repository; null when it has none. */
    CachedModuleMetadata retrieveObject(IDfSession session, IModuleKey moduleKey) throws DfException;

    /** The module if it is cached (in memory or on disk), else null; nothing is downloaded. */
    CachedModuleMetadata isPresent(IModuleKey moduleKey) throws DfException;

    /** The modules cached on disk for the repositories, of the types given (null: all). */
    IModuleMetadata[] retrieveAllCachedObjects(String[] docbaseNameFilter, ModuleType[] typeFilter) throws DfException;

    /** Brings the session repository's cache in line with the repository; false when it had to change. */
    boolean checkCacheConsistency(IDfSession session, boolean isGlobalSbo) throws DfException;

    /** Makes the next checkCacheConsistency check, whatever the interval. */
    void requestCacheConsistencyCheck();

    String getRawModuleName(IModuleKey moduleKey);

    void putRawModuleName(IModuleKey aliasModuleKey, String rawModuleName);

    boolean isNonExistentModule(IModuleKey moduleKey);

    boolean isDownloading();

    void setIsDownloading(boolean downloadingNow);

    /** Notes that classes were loaded from the jars of the loader, so they are kept in the cache. */
    void classLoaderAccessed(URLClassLoaderEx cl);

    File getRoot();

    File getDocbaseRoot(String docbaseName);
}
