package com.seldevia.operations.nodes.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfNodeRelationship;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.IOperation;

/**
 * What the node factory sets up on a node it creates.
 */
public interface IOperationNode extends IDfOperationNode
{
    DfOperationObject getOperationObject();

    void setOperationObject(DfOperationObject operationObject);

    IDfFile getFile();

    void populateNodeFromPkgItem(IDfContentPackageItem item) throws DfException;

    /** Places the node under its parent (none for a top-level node) through the given edge. */
    void setParentInfo(IOperation operation, IDfOperationNode parentNode, IDfNodeRelationship parentEdge)
        throws DfException;
}
