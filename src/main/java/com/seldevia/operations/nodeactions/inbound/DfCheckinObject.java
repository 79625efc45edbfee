package com.seldevia.operations.nodeactions.inbound;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.inbound.impl.DfCheckinOperation;
import com.seldevia.operations.nodeactions.DfNodeAction;
import com.seldevia.operations.nodes.inbound.impl.DfCheckinNode;
import com.seldevia.registry.IDfCheckedOutObject;

/**
 * Checks in the object of a check-in node: its content is taken from the node's file, else from
 * the working file the client registry records for it; the new version becomes the node's
 * effective object.
 */
public class DfCheckinObject extends DfNodeAction
{
    @Override
    public void execute(IDfOperationNode node) throws DfException
    {
        setNode(node);
        DfCheckinNode checkinNode = (DfCheckinNode) node;
        IDfSysObject object = checkinNode.getEffectiveObject();
        IDfFile file = checkinNode.getFile();
        String path = file != null ? file.getFullPath() : null;
        if (path == null)
        {
            IDfCheckedOutObject checkedOut = getOperation().getClientRegistry().getCheckedOutObjectById(checkinNode.getObjectId());
            path = checkedOut == null ? null : checkedOut.getFilePath();
        }
        if (path != null && path.length() > 0)
            object.setFile(path, object.getContentType(), 0);
        IDfId newId = object.checkin(false, ((DfCheckinOperation) getOperation()).getVersionLabels());
        checkinNode.setEffectiveObject((IDfSysObject) checkinNode.getSession().getObject(newId));
    }
}
