package com.seldevia.operations.nodeactions;

import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.common.DfResources;
import com.seldevia.operations.impl.DfDeleteOperationObject;
import com.seldevia.operations.impl.DfOperationError;
import com.seldevia.operations.nodes.impl.DfDeleteNode;

@com.seldevia.fc.common.impl.documentation.Visibility(visibility=com.seldevia.fc.common.impl.documentation.VisibilityType.PUBLIC)
public class DfPostDelete extends DfNodeAction
{

    public DfPostDelete()
    {
    }

    /**
     * Executes post deletion actions on a IDfOperationNode.
     *
     * @param node the DfDeleteNode to process
     */
    @Override
    public void execute(IDfOperationNode node)
        throws DfException
    {
        setNode(node);
        // Casts fail unless the node is a DfDeleteNode whose operation object is a
        // DfDeleteOperationObject.
        DfDeleteNode mNode = (DfDeleteNode)getNode();
        DfDeleteOperationObject delObj = (DfDeleteOperationObject)mNode.getOperationObject();
        // report only if the object could not be deleted
        if (!delObj.isObjectDeleted()) {
            DfException dfx = delObj.getCantDeleteException();
            // A failed delete with no recorded exception is not reported.
            if (dfx != null) {
                // Both the message id and the text must match; other folder-destroy failures fall
                // through to error 1019.
                if ( (dfx.getMessageId().indexOf("DM_FOLDER_E_CANT_DESTROY") != -1) &&
                     (dfx.getMessage().indexOf("empty") != -1))
                {
                    // special error message for a folder that can't be deleted because it is not empty
                    String msg = DfOperationError.getStringForErrorCode(1079);
                    String folderName = delObj.getOpProperties().getPersistentProps().getObjectName();
                    // The folder's object name replaces %FOLDER_NAME% in the 1079 text.
                    msg = DfResources.doStringSubstitution(msg, "%FOLDER_NAME%", folderName);
                    getOperation().reportError(mNode, 1079, msg, dfx);
                }
                else {
                    getOperation().reportError(mNode, 1019, null, delObj.getCantDeleteException());
                }
            }
        }
    }



}
