/*
 * Answers every cache call with nothing: no module, no folder, no download under way and no module
 * known to be missing. Setters and notices are ignored.
 */
package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.bof.classmgmt.URLClassLoaderEx;
import com.seldevia.fc.client.impl.bof.registry.IModuleKey;
import com.seldevia.fc.client.impl.bof.registry.IModuleMetadata;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;

import java.io.File;

/**
 * The class cache when the cache folder cannot be used: nothing is cached or found, so no module
 * can be had from a repository, and every cache is consistent.
 */
public final class NullClassCacheManager implements IClassCacheManager
{
    public CachedModuleMetadata retrieveObject(IDfSession session, IModuleKey moduleKey)
    {
        // Null is the answer the interface gives for a module the repository lacks, so every
        // lookup reads as not found.
        return null;
    }

    public CachedModuleMetadata isPresent(IModuleKey moduleKey)
    {
        return null;
    }

    public IModuleMetadata[] retrieveAllCachedObjects(String[] docbaseNameFilter, ModuleType[] typeFilter)
    {
        return new IModuleMetadata[0];
    }

    public boolean checkCacheConsistency(IDfSession session, boolean isGlobalSbo)
    {
        // Always reports consistent, so callers never see a change to act on.
        return true;
    }

    public void requestCacheConsistencyCheck()
    {
    }

    public String getRawModuleName(IModuleKey moduleKey)
    {
        return null;
    }

    public void putRawModuleName(IModuleKey aliasModuleKey, String rawModuleName)
    {
    }

    public boolean isNonExistentModule(IModuleKey moduleKey)
    {
        // False: no module is remembered as missing, since nothing is ever looked up.
        return false;
    }

    public boolean isDownloading()
    {
        return false;
    }

    public void setIsDownloading(boolean downloadingNow)
    {
    }

    public void classLoaderAccessed(URLClassLoaderEx cl)
    {
    }

    public File getRoot()
    {
        // With no cache folder, both folder getters give null, and callers must handle that.
        return null;
    }

    public File getDocbaseRoot(String docbaseName)
    {
        return null;
    }
}
