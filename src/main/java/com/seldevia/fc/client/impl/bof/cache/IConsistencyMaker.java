package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;

import java.util.Map;

/**
 * What an IConsistencyChecker calls back when a repository's modules may have changed.
 */
public interface IConsistencyMaker
{
    /** Drops or downloads again the cached modules that differ from allExistingModules (name -> [object id, version stamp]). */
    void makeConsistent(IDfSession session, IDocbaseClassCache classCache, Map<String, String[]> allExistingModules)
        throws DfException;

    void persistMasterStamp(IDocbaseClassCache classCache, String masterStamp) throws DfException;

    /** The stamp persisted by the last consistency pass, or null. */
    String getMasterStamp(IDocbaseClassCache classCache) throws DfException;
}
