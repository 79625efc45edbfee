package com.seldevia.operations.nodes.internal;

import com.seldevia.fc.common.DfException;

/**
 * What the checkout actions ask of a checkout node.
 */
public interface ICheckoutNodeInternal
{
    /** Whether the node's descendants are copied out with it (the node's own choice, else the operation's). */
    boolean isEnabledExportDescendents() throws DfException;
}
