/*
 * Builds one operation's node factory and tree builder once and holds both, with the builder given
 * this same factory, so the nodes it adds share the factory's operation objects with any node made
 * through the factory directly.
 */
package com.seldevia.operations.populators.impl;

import com.seldevia.operations.DfOperation;
import com.seldevia.operations.impl.INodePopulatorContext;
import com.seldevia.operations.impl.OperationNodeFactory;
import com.seldevia.operations.internal.IOperationNodeFactory;
import com.seldevia.operations.internal.IOperationNodeTreeBuilder;

/**
 * An operation's own node factory and tree builder.
 */
public class NodePopulatorContext implements INodePopulatorContext
{
    public NodePopulatorContext(DfOperation operation)
    {
        m_nodeFactory = new OperationNodeFactory(operation);
        // Needs the factory from the line above; a second factory here would let nodes for one
        // object id get separate operation objects.
        m_nodeTreeBuilder = new OperationNodeTreeBuilder(operation, m_nodeFactory);
    }

    public IOperationNodeFactory getNodeFactory()
    {
        return m_nodeFactory;
    }

    public IOperationNodeTreeBuilder getNodeTreeBuilder()
    {
        return m_nodeTreeBuilder;
    }

    private final IOperationNodeFactory m_nodeFactory;
    private final IOperationNodeTreeBuilder m_nodeTreeBuilder;
}
