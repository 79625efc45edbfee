package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.impl.bof.registry.IModuleKey;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.DfException;

import java.net.URL;
import java.util.Collection;
import java.util.Map;

/**
 * The store of one repository's cached modules.
 */
public interface ILocalAccessor
{
    void init(IDocbaseClassCache classCache) throws DfException;

    boolean isPresent(IModuleKey moduleKey);

    CachedModuleMetadata retrieveObject(IModuleKey moduleKey) throws DfException;

    /** Stores a downloaded module, replacing any earlier copy. */
    void storeObject(InboundModuleMetadata module) throws DfException;

    void deleteObject(IModuleKey moduleKey) throws DfException;

    /** The cached modules of the types (null: all). */
    Collection<CachedModuleMetadata> getAllCachedObjects(ModuleType[] typeFilter) throws DfException;

    void persistMasterStamp(String masterStamp) throws DfException;

    String getMasterStamp() throws DfException;

    /** Records when the cached jars among the URLs were last used. */
    void flushLastAccessedTimes(Map<URL, Long> lastAccessed) throws DfException;

    /** Deletes unfinished downloads and the modules not used for longer than maxUnusedMillis. */
    void cleanup(long maxUnusedMillis) throws DfException;
}
