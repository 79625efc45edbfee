package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * A sysobject seen as the root of a tree of parts (see IDfSysObject.asVirtualDocument), as it was
 * when it was read.
 */
public interface IDfVirtualDocument
{
    IDfVirtualDocumentNode getRootNode() throws DfException;

    /** The first node, depth first, that selects the object; null if none does. */
    IDfVirtualDocumentNode find(IDfId objectId) throws DfException;
}
