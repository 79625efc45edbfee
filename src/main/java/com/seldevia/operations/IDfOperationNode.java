package com.seldevia.operations;

import com.seldevia.fc.common.IDfProperties;

/**
 * One object or file that an operation works on.
 */
public interface IDfOperationNode
{
    IDfOperation getOperation();

    IDfProperties getProperties();
}
