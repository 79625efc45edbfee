package com.seldevia.operations.nodes.inbound.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfOperation;
import com.seldevia.operations.nodes.impl.DfOperationNode;

import java.io.File;

/**
 * A node of an operation that brings content into the repository (import, check-in). Its
 * effective object is the repository object the operation works on: the stored object the node
 * stands for, or the one the operation created for the node's file.
 */
public class DfInboundOperationNode extends DfOperationNode
{
    public DfInboundOperationNode(IDfOperation operation)
    {
        super(operation);
    }

    /** The object the operation works on; null while a new object is not created yet. */
    public IDfSysObject getEffectiveObject() throws DfException
    {
        if (m_effectiveObject == null && !isNewObject())
            m_effectiveObject = getObject();
        return m_effectiveObject;
    }

    public void setEffectiveObject(IDfSysObject object)
    {
        m_effectiveObject = object;
    }

    /** Whether the node stands for no stored object, so the operation creates one. */
    public boolean isNewObject() throws DfException
    {
        IDfId objectId = getObjectId();
        return objectId == null || objectId.isNull();
    }

    public boolean isRoot()
    {
        return getParent() == null;
    }

    public boolean isInlineEntity() throws DfException
    {
        return getOperationObject().getOpProperties().isInlineEntity();
    }

    /** Whether the node's file is a directory. */
    public boolean getIsFileDirectory()
    {
        IDfFile file = getFile();
        return file != null && new File(file.getFullPath()).isDirectory();
    }

    /** The id of the effective object when it is another object than the node's own (a new object or version). */
    @Override
    public IDfId getNewObjectId() throws DfException
    {
        if (m_effectiveObject == null)
            return null;
        IDfId id = m_effectiveObject.getObjectId();
        return id.equals(getObjectId()) ? null : id;
    }

    @Override
    public IDfId getChronicleId() throws DfException
    {
        return m_effectiveObject != null ? m_effectiveObject.getChronicleId() : super.getChronicleId();
    }

    private IDfSysObject m_effectiveObject;
}
