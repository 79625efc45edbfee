/*
 * Hands out operations, one method per kind. Checkout and import come back as interfaces, while
 * checkin, copy, delete and validation come back as their implementation classes.
 */
package com.seldevia.operations;

import com.seldevia.operations.impl.DfDeleteOperation;
import com.seldevia.operations.impl.DfValidationOperation;
import com.seldevia.operations.impl.copy.DfCopyOperation;
import com.seldevia.operations.inbound.impl.DfCheckinOperation;

/**
 * The module that DfClient.newOperationManager() hands out for running operations.
 */
public interface IDfOperationManager
{
    IDfCheckoutOperation newCheckoutOperation();

    IDfImportOperation newImportOperation();

    DfCheckinOperation newCheckinOperation();

    DfCopyOperation newCopyOperation();

    DfDeleteOperation newDeleteOperation();

    DfValidationOperation newValidationOperation();
}
