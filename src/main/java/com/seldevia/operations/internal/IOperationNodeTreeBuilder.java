package com.seldevia.operations.internal;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfVirtualDocument;
import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfContentPackageItemMapInternal;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;

/**
 * Adds the top-level nodes of an operation.
 */
public interface IOperationNodeTreeBuilder
{
    IDfOperationNode add(IDfSysObject sysObject) throws DfException;

    /** A node for the virtual document's root, with a descendant node for each of its parts. */
    IDfOperationNode add(IDfVirtualDocument virtualDocument) throws DfException;

    IDfOperationNode addPackageItem(IDfContentPackageItem item) throws DfException;

    /** The items of the packages added so far; null when none was added. */
    IDfContentPackageItemMapInternal getContentPackageItemMap();
}
