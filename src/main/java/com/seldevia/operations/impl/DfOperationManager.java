package com.seldevia.operations.impl;

import com.seldevia.operations.IDfCheckoutOperation;
import com.seldevia.operations.IDfOperationManager;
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
}
