package com.seldevia.operations.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.DfOperation;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.nodes.impl.DfValidationNode;

/**
 * Parses the XML content of local files (added with add(String)) and of repository objects (added
 * with add(IDfSysObject)); content that is not well-formed, or not valid against the DTD it
 * declares, is reported as error 8197. The steps are those of the definition "Validation".
 */
public class DfValidationOperation extends DfOperation
{
    public String getName()
    {
        return "Validation";
    }

    @Override
    public IDfOperationNode createNode()
    {
        return new DfValidationNode(this);
    }

    @Override
    public DfOperationObject createOperationObject()
    {
        return new DfOperationObject(this);
    }

    /** Adds a local file as a new top-level node. */
    public IDfOperationNode add(String filePath) throws DfException
    {
        return addFile(filePath);
    }
}
