package com.seldevia.operations.nodes.impl;

import com.seldevia.operations.IDfOperation;

/**
 * A node of a delete: one repository object to destroy.
 */
public class DfDeleteNode extends DfOperationNode
{
    public DfDeleteNode(IDfOperation operation)
    {
        super(operation);
    }
}
