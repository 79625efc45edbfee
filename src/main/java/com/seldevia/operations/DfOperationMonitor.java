package com.seldevia.operations;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.impl.IOperation;

/**
 * The monitor an operation has until another is set: it keeps every error in the operation's error
 * list and lets the operation go on.
 */
public class DfOperationMonitor implements IDfOperationMonitor
{
    public int reportError(IDfOperationError error) throws DfException
    {
        ((IOperation) error.getOperation()).logError(error);
        return CONTINUE;
    }

    public int progressReport(IDfOperation operation, int operationPercentDone, IDfOperationStep step,
                              IDfOperationNode node)
    {
        return CONTINUE;
    }
}
