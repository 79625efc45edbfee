package com.seldevia.registry;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfList;

/**
 * A registry entry of a checked-out object.
 */
public interface IDfCheckedOutObject
{
    /** The path of the working file (the entry's filename value). */
    String getFilePath();

    /** The ids of the documents that share the object (the entry's shareddocuments value, ids separated by commas); null when none. */
    IDfList getSharedDocuments() throws DfException;
}
