package com.seldevia.operations.steps.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfOperationStep;

/**
 * A step of an operation: runs its node actions over the operation's nodes.
 */
public interface IOperationStep extends IDfOperationStep
{
    void execute() throws DfException;
}
