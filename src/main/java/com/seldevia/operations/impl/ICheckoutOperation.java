package com.seldevia.operations.impl;

import com.seldevia.fc.common.DfException;

/**
 * What the checkout nodes ask of their operation.
 */
public interface ICheckoutOperation
{
    /** Whether the descendants of a virtual document are copied out with it, unless a node decides otherwise. */
    boolean isEnabledExportDescendents() throws DfException;
}
