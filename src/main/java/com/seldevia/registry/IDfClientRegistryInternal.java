package com.seldevia.registry;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * The client registry: what the client knows of the objects it has checked out, viewed or keeps
 * as local files, under keys such as Common\WorkingFiles\&lt;object id&gt;.
 */
public interface IDfClientRegistryInternal
{
    void loadRegistry() throws DfException;

    /** The checked-out object with the id, or null when the registry has none. */
    IDfCheckedOutObject getCheckedOutObjectById(IDfId objectId) throws DfException;
}
