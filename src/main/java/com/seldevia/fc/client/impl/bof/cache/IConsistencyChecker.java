package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;

/**
 * Compares a repository's modules with a docbase cache.
 */
public interface IConsistencyChecker
{
    void init(IDocbaseClassCache classCache, IConsistencyMaker maker);

    /** True when nothing changed; else the maker has brought the cache in line, and false. */
    boolean makeConsistent(IDfSession session) throws DfException;
}
