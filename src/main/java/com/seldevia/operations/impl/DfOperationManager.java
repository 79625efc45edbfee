/*
 * Each factory method builds a fresh operation and passes it through defined. defined asks the
 * operation for its definition with no session and installs it as the operation's default before
 * handing the operation out. A definition that cannot be found therefore surfaces as an unchecked
 * exception from the new... call itself.
 */
package com.seldevia.operations.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.operations.DfOperation;
import com.seldevia.operations.IDfCheckoutOperation;
import com.seldevia.operations.IDfImportOperation;
import com.seldevia.operations.IDfOperationManager;
import com.seldevia.operations.impl.copy.DfCopyOperation;
import com.seldevia.operations.inbound.impl.DfCheckinOperation;
import com.seldevia.operations.inbound.impl.DfImportOperation;
import com.seldevia.operations.outbound.impl.DfCheckoutOperation;

/**
 * Makes the operations; the module registered in the dbor for IDfOperationManager.
 */
public class DfOperationManager implements IDfOperationManager
{
    public IDfCheckoutOperation newCheckoutOperation()
    {
        return defined(new DfCheckoutOperation());
    }

    public IDfImportOperation newImportOperation()
    {
        return defined(new DfImportOperation());
    }

    public DfCheckinOperation newCheckinOperation()
    {
        return defined(new DfCheckinOperation());
    }

    public DfCopyOperation newCopyOperation()
    {
        return defined(new DfCopyOperation());
    }

    public DfDeleteOperation newDeleteOperation()
    {
        return defined(new DfDeleteOperation());
    }

    public DfValidationOperation newValidationOperation()
    {
        return defined(new DfValidationOperation());
    }

    /** The operation with the shipped definition of its name as its default, so it can describe and abort itself before it runs. */
    private static <T extends DfOperation> T defined(T operation)
    {
        try
        {
            // A null session is passed because the new operation has none yet.
            // OperationExecutionEngine replaces this default with the definition for the
            // operation's session when it runs.
            operation.setDefaultDefinition(operation.getDefinition(null));
        }
        catch (DfException e)
        {
            // The factory methods declare no checked exceptions, so the DfException is rethrown as
            // a runtime exception.
            throw DfRuntimeException.convertToRuntimeException(e);
        }
        return operation;
    }
}
