package com.seldevia.operations.nodes.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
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

    public IDfSysObject getObject() throws DfException
    {
        return (IDfSysObject) getSession().getObject(getObjectId());
    }
}
