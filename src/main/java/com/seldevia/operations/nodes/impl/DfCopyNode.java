package com.seldevia.operations.nodes.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfVirtualDocumentNode;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfOperation;
import com.seldevia.operations.impl.copy.DfCopyOperation;

/**
 * A node of a copy: one repository object, and after the copy its new copy.
 */
public class DfCopyNode extends DfOperationNode
{
    public DfCopyNode(IDfOperation operation)
    {
        super(operation);
    }

    public boolean isReadOnly()
    {
        return getOperationObject().getOpProperties().getIsReadOnly();
    }

    /** The folder the copy goes to: the operation's destination. */
    public IDfId getEffectiveDesinationFolderId()
    {
        return ((DfCopyOperation) getOperation()).getDestinationFolderId();
    }

    /** The node of the virtual document (of an assembly) that the object was reached through. */
    public void setVirtualDocumentNode(IDfVirtualDocumentNode node)
    {
        m_virtualDocumentNode = node;
    }

    public IDfSysObject getNewObject()
    {
        return m_newObject;
    }

    public void setNewObject(IDfSysObject newObject)
    {
        m_newObject = newObject;
    }

    @Override
    public IDfId getNewObjectId() throws DfException
    {
        return m_newObject == null ? null : m_newObject.getObjectId();
    }

    private IDfVirtualDocumentNode m_virtualDocumentNode;
    private IDfSysObject m_newObject;
}
