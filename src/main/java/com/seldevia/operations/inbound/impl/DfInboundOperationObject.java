package com.seldevia.operations.inbound.impl;

import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.IOperation;

/**
 * The object behind the nodes of an import or check-in, with the inbound state (DfInOpObjProps).
 */
public class DfInboundOperationObject extends DfOperationObject
{
    public DfInboundOperationObject(IOperation operation)
    {
        super(operation, new DfInOpObjProps());
    }

    /** A read-only object is brought in as it is: its relations are left alone. */
    public boolean isReadOnly()
    {
        return getOpProperties().getIsReadOnly();
    }
}
