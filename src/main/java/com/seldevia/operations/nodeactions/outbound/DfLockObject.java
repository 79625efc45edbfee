package com.seldevia.operations.nodeactions.outbound;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.nodeactions.DfNodeAction;
import com.seldevia.operations.nodes.outbound.impl.DfOutboundOperationNode;
import com.seldevia.operations.outbound.impl.DfOutboundOperationObject;

/**
 * Checks out (locks for the session's user) the object of each top-level node, once per object;
 * parts of a virtual document and support documents come along unlocked.
 */
public class DfLockObject extends DfNodeAction
{
    public void execute(IDfOperationNode node) throws DfException
    {
        setNode(node);
        DfOutboundOperationNode outboundNode = (DfOutboundOperationNode) node;
        DfOutboundOperationObject object = (DfOutboundOperationObject) outboundNode.getOperationObject();
        if (outboundNode.getParent() != null || outboundNode.isApplicationSupportDocument() || object.isLockedByOperation())
            return;
        outboundNode.getObject().checkout();
        object.setLockedByOperation(true);
    }
}
