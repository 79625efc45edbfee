package com.seldevia.operations;

import com.seldevia.fc.common.IDfException;

/**
 * An error an operation reported for one of its nodes (or for itself when the node is null).
 */
public interface IDfOperationError
{
    IDfOperation getOperation();

    IDfOperationNode getNode();

    int getErrorCode();

    String getMessage();

    IDfException getException();
}
