package com.seldevia.operations.impl;

import com.seldevia.fc.common.DfException;

/**
 * Runs an operation's steps.
 */
public interface IOperationExecutionEngine
{
    boolean execute() throws DfException;
}
