package com.seldevia.operations;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * An operation that brings local files into the repository as new objects.
 */
public interface IDfImportOperation extends IDfOperation
{
    void setSession(IDfSession session);

    void setDestinationFolderId(IDfId folderId);

    IDfOperationNode add(String filePath) throws DfException;

    /** Adds a local file as a child of the node, joined by an edge of the type (e.g. dm_relation) with the relation name. */
    IDfOperationNode addChild(IDfOperationNode parent, String filePath, String edgeType, String relationName)
        throws DfException;
}
