package com.seldevia.operations.nodeactions;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfDeleteOperationObject;
import com.seldevia.operations.nodes.impl.DfDeleteNode;

/**
 * Destroys the object of a delete node, once per object; whether that worked, or the exception
 * the repository refused it with, is kept on the operation object.
 */
public class DfDeleteObject extends DfNodeAction
{
    @Override
    public void execute(IDfOperationNode node) throws DfException
    {
        setNode(node);
        DfDeleteNode deleteNode = (DfDeleteNode) node;
        DfDeleteOperationObject object = (DfDeleteOperationObject) deleteNode.getOperationObject();
        if (object.isObjectDeleted() || object.getCantDeleteException() != null)
            return;
        try
        {
            deleteNode.getObject().destroy();
            object.setObjectDeleted(true);
        }
        catch (DfException e)
        {
            object.setCantDeleteException(e);
        }
    }
}
