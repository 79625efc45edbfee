package com.seldevia.operations.nodeactions.inbound;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.DfFormatRecognizer;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.inbound.impl.DfImportOperation;
import com.seldevia.operations.nodeactions.DfNodeAction;
import com.seldevia.operations.nodes.inbound.impl.DfInboundOperationNode;

import java.io.File;

/**
 * Creates the new object of an import node: a dm_folder for a directory, else a dm_document with
 * the file as its content (in the format recognized for it), named after the file and linked to
 * the destination folder. The object is saved by a later step.
 */
public class DfCreateObject extends DfNodeAction
{
    @Override
    public void execute(IDfOperationNode node) throws DfException
    {
        setNode(node);
        DfInboundOperationNode inboundNode = (DfInboundOperationNode) node;
        if (!inboundNode.isNewObject() || inboundNode.getEffectiveObject() != null)
            return;
        String path = inboundNode.getFile().getFullPath();
        IDfSession session = inboundNode.getSession();
        boolean directory = inboundNode.getIsFileDirectory();
        IDfSysObject object = (IDfSysObject) session.newObject(directory ? "dm_folder" : "dm_document");
        object.setObjectName(new File(path).getName());
        IDfId folderId = ((DfImportOperation) getOperation()).getDestinationFolderId();
        if (folderId != null)
            object.link(folderId.getId());
        if (!directory)
        {
            String format = new DfFormatRecognizer(session, path, null).getDefaultSuggestedFileFormat();
            if (format == null)
                throw new DfException("DFC_OPERATION_UNKNOWN_FORMAT", new Object[] { path });
            object.setFile(path, format, 0);
        }
        inboundNode.setEffectiveObject(object);
    }
}
