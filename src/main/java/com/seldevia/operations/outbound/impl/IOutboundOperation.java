package com.seldevia.operations.outbound.impl;

import com.seldevia.fc.common.DfException;

/**
 * What the actions of an operation that copies repository objects out to local files ask of it.
 */
public interface IOutboundOperation
{
    /** Whether the objects that an object's relations point to (with a description) come along. */
    boolean shouldIncludeExternalRefs() throws DfException;

    /** The DQL that lists the related objects of the object: columns description and child_id. */
    String getRelationDql(String objectId) throws DfException;

    /** Whether the support documents (and grammar) of an object's XML application come along. */
    boolean shouldManageAppSupportDocuments() throws DfException;

    /** The local folder the content goes to. */
    String getDestinationDirectory();
}
