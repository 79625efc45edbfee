package com.seldevia.operations.nodeactions;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.IOperation;

/**
 * Base of the actions an operation step runs on each node. A definition names the action by its
 * class, which needs a public no-argument constructor.
 */
public abstract class DfNodeAction
{
    public abstract void execute(IDfOperationNode node) throws DfException;

    public void setNode(IDfOperationNode node)
    {
        m_node = node;
    }

    public IDfOperationNode getNode()
    {
        return m_node;
    }

    /** The operation of the current node. */
    public IOperation getOperation()
    {
        return (IOperation) m_node.getOperation();
    }

    /** Reports an error on the current node, with the default text of the code. */
    protected void reportError(int errorCode, DfException exception) throws DfException
    {
        getOperation().reportError(m_node, errorCode, null, exception);
    }

    private IDfOperationNode m_node;
}
