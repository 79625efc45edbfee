package com.seldevia.operations.nodeactions.outbound;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfList;
import com.seldevia.operations.DfOperation;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.nodeactions.DfNodeAction;
import com.seldevia.operations.nodes.impl.DfOperationNode;
import com.seldevia.operations.nodes.outbound.impl.DfOutboundOperationNode;

/**
 * Records each object copied out (support documents aside) in the client registry as checked out
 * to its file, once per object; a descendant also names the document it came out with. Nothing is
 * recorded while the operation's registry updates are disabled.
 */
public class DfRegisterWorkingFile extends DfNodeAction
{
    public void execute(IDfOperationNode node) throws DfException
    {
        setNode(node);
        DfOutboundOperationNode outboundNode = (DfOutboundOperationNode) node;
        DfOperationObject object = outboundNode.getOperationObject();
        DfOperation operation = (DfOperation) getOperation();
        if (operation.areDisabledRegistryUpdates() || outboundNode.isApplicationSupportDocument()
            || object.getFileSpec() == null || object.getOpProperties().isWorkFilesRegEntry())
            return;
        IDfList sharedDocuments = new DfList();
        if (outboundNode.getParent() != null)
            sharedDocuments.append(((DfOperationNode) outboundNode.getParent()).getObjectId());
        operation.getClientRegistry().setCheckedOutObject(object.getObjectId(), object.getFileSpec().getFullPath(),
                                                          sharedDocuments);
        object.getOpProperties().setWorkFilesRegEntry(true);
    }
}
