package com.seldevia.operations.impl;

import com.seldevia.operations.DfOperation;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.nodes.impl.DfDeleteNode;

/**
 * Destroys repository objects (added with add(IDfSysObject)); an object the repository refuses to
 * destroy (such as a folder that is not empty) is reported afterwards (DfPostDelete). The steps
 * are those of the definition "Delete".
 */
public class DfDeleteOperation extends DfOperation
{
    public String getName()
    {
        return "Delete";
    }

    @Override
    public IDfOperationNode createNode()
    {
        return new DfDeleteNode(this);
    }

    @Override
    public DfOperationObject createOperationObject()
    {
        return new DfDeleteOperationObject(this);
    }
}
