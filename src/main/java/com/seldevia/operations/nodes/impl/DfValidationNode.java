package com.seldevia.operations.nodes.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfOperation;
import com.seldevia.operations.impl.DfFile;

import java.io.File;
import java.io.IOException;

/**
 * A node of a validation: a local file, or a repository object whose primary content is taken to
 * a temporary file (on first use) to be parsed there.
 */
public class DfValidationNode extends DfOperationNode
{
    public DfValidationNode(IDfOperation operation)
    {
        super(operation);
    }

    /** The node's repository object; null for a local file. */
    public IDfSysObject getEffectiveObject() throws DfException
    {
        IDfId objectId = getObjectId();
        return objectId == null || objectId.isNull() ? null : (IDfSysObject) getSession().getObject(objectId);
    }

    /** The local file; for an object with content, a temporary copy of it (null when it has none). */
    @Override
    public IDfFile getFile()
    {
        IDfFile file = super.getFile();
        if (file != null)
            return file;
        try
        {
            IDfSysObject object = getEffectiveObject();
            if (object == null || object.getPageCount() == 0)
                return null;
            File temp = File.createTempFile("validation", ".xml");
            temp.deleteOnExit();
            try
            {
                object.getFile(temp.getPath(), object.getContentType(), 0);
            }
            catch (DfException e)
            {
                temp.delete();
                throw e;
            }
            getOperationObject().setFileSpec(new DfFile(temp.getPath()));
            return getOperationObject().getFileSpec();
        }
        catch (DfException | IOException e)
        {
            throw new DfRuntimeException(e);
        }
    }
}
