package com.seldevia.operations;

import com.seldevia.fc.common.DfException;

/**
 * Hears of an operation's progress and errors. Returning ABORT from either call aborts the
 * operation.
 */
public interface IDfOperationMonitor
{
    int CONTINUE = 0;
    int ABORT = -1;

    int reportError(IDfOperationError error) throws DfException;

    int progressReport(IDfOperation operation, int operationPercentDone, IDfOperationStep step,
                       IDfOperationNode node) throws DfException;
}
