package com.seldevia.operations.nodes.impl;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfProperties;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfProperties;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfNodeRelationship;
import com.seldevia.operations.IDfOperation;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.INodeRelationship;
import com.seldevia.operations.impl.IOperation;

/**
 * Base of the nodes of every operation: one use of an operation object, at one place of the
 * operation's node tree.
 */
public class DfOperationNode implements IOperationNode
{
    public DfOperationNode(IDfOperation operation)
    {
        m_operation = (IOperation) operation;
    }

    public IDfOperation getOperation()
    {
        return m_operation;
    }

    public IOperation getOperationInternal()
    {
        return m_operation;
    }

    public IDfProperties getProperties()
    {
        return m_properties;
    }

    public DfOperationObject getOperationObject()
    {
        return m_operationObject;
    }

    public void setOperationObject(DfOperationObject operationObject)
    {
        m_operationObject = operationObject;
    }

    public void setParentInfo(IOperation operation, IDfOperationNode parentNode, IDfNodeRelationship parentEdge)
        throws DfException
    {
        m_operation = operation;
        m_parent = parentNode;
        m_parentEdge = parentEdge;
        if (parentNode != null)
            ((DfOperationNode) parentNode).m_children.append(this);
    }

    public IDfOperationNode getParent()
    {
        return m_parent;
    }

    public INodeRelationship getParentNodeRelation()
    {
        return (INodeRelationship) m_parentEdge;
    }

    public IDfList getChildren()
    {
        return m_children;
    }

    /** The repository object's id; null for a node of a file or stream. */
    public IDfId getObjectId() throws DfException
    {
        return m_operationObject == null ? null : m_operationObject.getObjectId();
    }

    /** The node's repository object, fetched in the node's session. */
    public IDfSysObject getObject() throws DfException
    {
        return (IDfSysObject) getSession().getObject(getObjectId());
    }

    /** The id of the object the operation created for this node; null here, as these nodes create none. */
    public IDfId getNewObjectId() throws DfException
    {
        return null;
    }

    /** The chronicle id of the node's repository object; null for a node of a file or stream. */
    public IDfId getChronicleId() throws DfException
    {
        return m_operationObject == null ? null : m_operationObject.getOpProperties().getChronicleId();
    }

    public IDfFile getFile()
    {
        return m_operationObject == null ? null : m_operationObject.getFileSpec();
    }

    /** The session of the node's object, else the operation's. */
    public IDfSession getSession() throws DfException
    {
        IDfSession session = m_operationObject == null ? null : m_operationObject.getSession();
        return session != null ? session : m_operation.getSession();
    }

    /** Appends every descendant of the node to the list, depth first, each child before its own children. */
    public static void getRecursiveChildren(IDfSession session, IDfOperationNode node, IDfList descendants)
        throws DfException
    {
        IDfList children = ((DfOperationNode) node).getChildren();
        for (int i = 0; i < children.getCount(); i++)
        {
            IDfOperationNode child = (IDfOperationNode) children.get(i);
            descendants.append(child);
            getRecursiveChildren(session, child, descendants);
        }
    }

    /** A plain node takes nothing from a package item; the nodes of each operation take what they need. */
    public void populateNodeFromPkgItem(IDfContentPackageItem item) throws DfException
    {
    }

    private IOperation m_operation;
    private DfOperationObject m_operationObject;
    private IDfOperationNode m_parent;
    private IDfNodeRelationship m_parentEdge;
    private final IDfList m_children = new DfList();
    private final IDfProperties m_properties = new DfProperties();
}
