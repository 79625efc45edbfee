package com.seldevia.operations.inbound.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.DfOperation;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfImportOperation;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfFile;
import com.seldevia.operations.impl.DfNodeRelationship;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.nodes.inbound.impl.DfInboundOperationNode;

/**
 * Imports local files as new repository objects (a directory as a folder), linked to the
 * destination folder; the relations between the files given as parent and child nodes are created
 * once the objects are saved. The steps are those of the definition "Import".
 */
public class DfImportOperation extends DfOperation implements IDfImportOperation
{
    public String getName()
    {
        return "Import";
    }

    @Override
    public IDfOperationNode createNode()
    {
        return new DfInboundOperationNode(this);
    }

    @Override
    public DfOperationObject createOperationObject()
    {
        return new DfInboundOperationObject(this);
    }

    /** Adds a local file as a new top-level node. */
    public IDfOperationNode add(String filePath) throws DfException
    {
        return addFile(filePath);
    }

    /**
     * Adds a local file as a child of the node, joined to it by an edge of the given type (a
     * relation type such as dm_relation, or dmr_containment / dm_assembly) with the relation name.
     */
    public IDfOperationNode addChild(IDfOperationNode parent, String filePath, String edgeType, String relationName)
        throws DfException
    {
        IDfFile file = new DfFile(filePath);
        DfOperationObject object = m_nodeFactory.getOperationObjectByFile(file);
        if (object == null)
        {
            object = createOperationObject();
            object.setFileSpec(file);
            m_nodeFactory.addOperationObject(object);
        }
        DfNodeRelationship edge = (DfNodeRelationship) m_nodeFactory.newNodeRelationship(null, null, edgeType);
        edge.setRelationshipName(relationName);
        return m_nodeFactory.createOperationNode(parent, edge, object);
    }

    public IDfId getDestinationFolderId()
    {
        return m_destinationFolderId;
    }

    public void setDestinationFolderId(IDfId folderId)
    {
        m_destinationFolderId = folderId;
    }

    private IDfId m_destinationFolderId;
}
