package com.seldevia.operations.impl;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfVirtualDocument;
import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfOperation;
import com.seldevia.operations.IDfOperationError;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.registry.IDfClientRegistryInternal;

/**
 * What the nodes, node actions, steps and the node factory need of their operation.
 */
public interface IOperation extends IDfOperation
{
    IDfSession getSession() throws DfException;

    IDfOperationNode createNode() throws DfException;

    DfOperationObject createOperationObject() throws DfException;

    INodePopulatorContext getNodePopulatorContext();

    /** Adds a repository object as a new top-level node. */
    IDfOperationNode add(IDfSysObject sysObject) throws DfException;

    /** Adds the root of a virtual document as a new top-level node, its parts as its descendants. */
    IDfOperationNode add(IDfVirtualDocument virtualDocument) throws DfException;

    void addRootNode(IDfOperationNode node) throws DfException;

    IDfClientRegistryInternal getClientRegistry() throws DfException;

    /** Told of every node the factory creates, with the number created so far. */
    void updateProgressReport(IDfOperationNode node, int nodesCreated) throws DfException;

    /** The file is deleted once the operation has ended. */
    void registerFileForCleanup(IDfFile file) throws DfException;

    void logError(IDfOperationError error) throws DfException;

    /** Whether the operation is being aborted (its monitor answered ABORT). */
    boolean isBeingAborted() throws DfException;
}
