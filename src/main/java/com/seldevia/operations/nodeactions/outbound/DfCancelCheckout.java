/*
 * Runs as a node action when a checkout is aborted. It relies on the flags DfLockObject and
 * DfDownloadContent leave on the operation object, and resets them so that a second run does
 * nothing.
 */
package com.seldevia.operations.nodeactions.outbound;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.nodeactions.DfNodeAction;
import com.seldevia.operations.nodes.outbound.impl.DfOutboundOperationNode;
import com.seldevia.operations.outbound.impl.DfOutboundOperationObject;

import java.io.File;

/**
 * Undoes a checkout that is aborted: gives back the locks the operation took and deletes the
 * files it wrote.
 */
public class DfCancelCheckout extends DfNodeAction
{
    public void execute(IDfOperationNode node) throws DfException
    {
        setNode(node);
        DfOutboundOperationNode outboundNode = (DfOutboundOperationNode) node;
        DfOutboundOperationObject object = (DfOutboundOperationObject) outboundNode.getOperationObject();
        // Only locks this operation recorded are released; an object that was already checked out
        // before the operation keeps its lock.
        if (object.isLockedByOperation())
        {
            outboundNode.getObject().cancelCheckout();
            object.setLockedByOperation(false);
        }
        if (object.getFileSpec() != null)
        {
            // A failed delete raises nothing, and the file spec is cleared either way.
            new File(object.getFileSpec().getFullPath()).delete();
            object.setFileSpec(null);
        }
    }
}
