package com.seldevia.operations.populators.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfVirtualDocument;
import com.seldevia.fc.client.IDfVirtualDocumentNode;
import com.seldevia.fc.common.DfDocbaseConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfContentPackageItemMapInternal;
import com.seldevia.operations.IDfNodeRelationship;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;
import com.seldevia.operations.contentpackage.impl.DfContentPackageItemMap;
import com.seldevia.operations.impl.DfFile;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.IOperation;
import com.seldevia.operations.internal.IOperationNodeFactory;
import com.seldevia.operations.internal.IOperationNodeTreeBuilder;

/**
 * Adds top-level nodes through the operation's node factory: one per object or package item added.
 */
public class OperationNodeTreeBuilder implements IOperationNodeTreeBuilder
{
    public OperationNodeTreeBuilder(IOperation operation, IOperationNodeFactory nodeFactory)
    {
        m_operation = operation;
        m_nodeFactory = nodeFactory;
    }

    /** A node for the object, sharing the operation object of any earlier node for the same id. */
    public IDfOperationNode add(IDfSysObject sysObject) throws DfException
    {
        IDfOperationNode node = m_nodeFactory.createOperationNode(null, null, operationObject(sysObject));
        m_operation.addRootNode(node);
        return node;
    }

    public IDfOperationNode add(IDfVirtualDocument virtualDocument) throws DfException
    {
        IDfVirtualDocumentNode root = virtualDocument.getRootNode();
        IDfOperationNode node = add(root.getSelectedObject());
        addParts(node, root);
        return node;
    }

    /** A child node for each part of the virtual document node, joined to its parent by a containment edge. */
    private void addParts(IDfOperationNode parent, IDfVirtualDocumentNode vdmParent) throws DfException
    {
        for (int i = 0; i < vdmParent.getChildCount(); i++)
        {
            IDfVirtualDocumentNode vdmChild = vdmParent.getChild(i);
            IDfSysObject component = vdmChild.getSelectedObject();
            DfOperationObject operationObject = operationObject(component);
            IDfNodeRelationship edge = m_nodeFactory.newNodeRelationship(null, null, DfDocbaseConstants.DMR_CONTAINMENT);
            addParts(m_nodeFactory.createOperationNode(parent, edge, operationObject), vdmChild);
        }
    }

    /** The operation object of an earlier node for the same id, else a new one added to the factory. */
    private DfOperationObject operationObject(IDfSysObject sysObject) throws DfException
    {
        DfOperationObject operationObject = m_nodeFactory.getOperationObjectById(sysObject.getObjectId());
        if (operationObject == null)
        {
            operationObject = m_nodeFactory.newOperationObject(sysObject);
            m_nodeFactory.addOperationObject(operationObject);
        }
        return operationObject;
    }

    /**
     * A node for the item's object or file. The item is recorded after the node is made: the
     * operation populates its top-level nodes from the items once the whole package is added.
     */
    public IDfOperationNode addPackageItem(IDfContentPackageItem item) throws DfException
    {
        IDfOperationNode node;
        if (item.getObjectId() != null)
            node = m_nodeFactory.newNode(item.getObjectId());
        else
            node = m_nodeFactory.newNode(new DfFile(item.getFilePath()));
        m_operation.addRootNode(node);
        if (m_itemMap == null)
            m_itemMap = new DfContentPackageItemMap();
        m_itemMap.add(item);
        return node;
    }

    public IDfContentPackageItemMapInternal getContentPackageItemMap()
    {
        return m_itemMap;
    }

    private final IOperation m_operation;
    private final IOperationNodeFactory m_nodeFactory;
    private DfContentPackageItemMap m_itemMap;
}
