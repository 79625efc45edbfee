package com.seldevia.operations.nodes.inbound.impl;

import com.seldevia.operations.IDfOperation;

/**
 * A node of a check-in: a checked-out object, whose new version becomes the effective object.
 */
public class DfCheckinNode extends DfInboundOperationNode
{
    public DfCheckinNode(IDfOperation operation)
    {
        super(operation);
    }
}
