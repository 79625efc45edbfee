package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * A node of a virtual document: the version of a component that its part selects.
 */
public interface IDfVirtualDocumentNode
{
    IDfId getSelectedObjectId();

    /** The selected version, fetched once. */
    IDfSysObject getSelectedObject() throws DfException;

    /** The part (dmr_containment, or dm_assembly row of an assembly) of the node; the null id for the root. */
    IDfId getContainmentId();

    /** Null for the root. */
    IDfVirtualDocumentNode getParent();

    int getChildCount();

    IDfVirtualDocumentNode getChild(int index);
}
