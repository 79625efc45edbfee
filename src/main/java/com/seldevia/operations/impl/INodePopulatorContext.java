package com.seldevia.operations.impl;

import com.seldevia.operations.internal.IOperationNodeFactory;
import com.seldevia.operations.internal.IOperationNodeTreeBuilder;

/**
 * The node factory and tree builder an operation adds its nodes with.
 */
public interface INodePopulatorContext
{
    IOperationNodeFactory getNodeFactory();

    IOperationNodeTreeBuilder getNodeTreeBuilder();
}
