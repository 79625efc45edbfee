package com.seldevia.operations;

/**
 * The module that DfClient.newOperationManager() hands out for running operations.
 */
public interface IDfOperationManager
{
    IDfCheckoutOperation newCheckoutOperation();
}
