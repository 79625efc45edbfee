package com.seldevia.registry;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

/**
 * The client registry: what the client knows of the objects it has checked out, viewed or keeps
 * as local files, under keys such as Common\WorkingFiles\&lt;object id&gt;.
 */
public interface IDfClientRegistryInternal
{
    void loadRegistry() throws DfException;

    /** The checked-out object with the id, or null when the registry has none. */
    IDfCheckedOutObject getCheckedOutObjectById(IDfId objectId) throws DfException;

    /**
     * Records the object as checked out to the file (Common\WorkingFiles\&lt;id&gt;: filename, and
     * shareddocuments, the ids of the documents it came out with) and saves the registry.
     */
    void setCheckedOutObject(IDfId objectId, String filePath, IDfList sharedDocuments) throws DfException;
}
