package com.seldevia.operations;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfException;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfProperties;

/**
 * An operation on repository objects or local files: nodes are added to it, then execute() runs
 * the steps of its definition over the nodes.
 */
public interface IDfOperation
{
    String getName();

    String getDescription() throws DfException;

    IDfProperties getProperties();

    /** The nodes added to the operation directly (not their descendants). */
    IDfList getNodes() throws DfException;

    /** Runs the operation; true when no node failed and no error was reported. */
    boolean execute() throws DfException;

    void abort() throws DfException;

    /** The errors reported so far, as IDfOperationError. */
    IDfList getErrors() throws DfException;

    /** Whether an object (an id, object, file, path or node, or the operation itself) went through every step. */
    boolean succeeded(Object object) throws DfException;

    void reportError(IDfOperationNode node, int errorCode, String errorString, IDfException exception)
        throws DfException;

    IDfOperationMonitor getOperationMonitor();

    IDfOperationMonitor setOperationMonitor(IDfOperationMonitor monitor) throws DfException;
}
