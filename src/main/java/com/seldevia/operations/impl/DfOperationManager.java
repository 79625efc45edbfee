package com.seldevia.operations.impl;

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
        return new DfCheckoutOperation();
    }

    public IDfImportOperation newImportOperation()
    {
        return new DfImportOperation();
    }

    public DfCheckinOperation newCheckinOperation()
    {
        return new DfCheckinOperation();
    }

    public DfCopyOperation newCopyOperation()
    {
        return new DfCopyOperation();
    }

    public DfDeleteOperation newDeleteOperation()
    {
        return new DfDeleteOperation();
    }

    public DfValidationOperation newValidationOperation()
    {
        return new DfValidationOperation();
    }
}
