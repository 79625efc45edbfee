package com.seldevia.operations.nodeactions;

import com.seldevia.fc.client.DfAttributeValues;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.impl.docbroker.DocbrokerClient;
import com.seldevia.fc.common.DfDocbaseConstants;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.copy.DfCopyOperation;
import com.seldevia.operations.nodes.impl.DfCopyNode;

/**
 * Copies the object of a copy node: a new object of its type, in the destination folder's
 * repository, with its user attributes (those not named r_* or i_*), the aspects their copy policy
 * keeps and its content pages, linked to the destination folder. The copy of an
 * assembly document is assembled from the same virtual document as the original when that
 * document is in the copy's repository; elsewhere the copy stands as made.
 */
public class DfCopyObject extends DfNodeAction
{
    @Override
    public void execute(IDfOperationNode node) throws DfException
    {
        setNode(node);
        DfCopyNode copyNode = (DfCopyNode) node;
        IDfSysObject source = copyNode.getObject();
        IDfSysObject copy = (IDfSysObject) destinationSession(copyNode).newObject(source.getType().getName());
        DfAttributeValues.copyUserAttributes(source, copy);
        String format = source.getContentType();
        for (int page = 0; page < source.getPageCount(); page++)
            copy.setContent(source.getContent(format, page), format, page);
        copy.link(copyNode.getEffectiveDesinationFolderId().getId());
        copy.save();
        copyNode.setNewObject(copy);
        IDfId virtualDocumentId = source.getId(DfDocbaseConstants.R_ASSEMBLED_FROM_ID);
        if (isAssemblyDocument(source) && virtualDocumentId.getDocbaseId().equals(copy.getObjectId().getDocbaseId()))
            copy.assemble(virtualDocumentId, "CURRENT");
    }

    /**
     * The session of the destination folder's repository: the node's when the folder is in its
     * repository, else the operation's session of that repository (the docbrokers name it), else the node's.
     */
    private IDfSession destinationSession(DfCopyNode node) throws DfException
    {
        IDfSession session = node.getSession();
        IDfId folderId = node.getEffectiveDesinationFolderId();
        if (session.getDocbaseId().equals(String.valueOf(folderId.getNumericDocbaseId())))
            return session;
        IDfSession destination = ((DfCopyOperation) getOperation()).getSession(DocbrokerClient.getInstance().getDocbaseName(folderId));
        return destination != null ? destination : session;
    }

    private boolean isAssemblyDocument(IDfSysObject object) throws DfException
    {
        IDfId id = object.getObjectId();
        for (Object document : ((DfCopyOperation) getOperation()).getAssemblyDocuments())
        {
            if (((IDfSysObject) document).getObjectId().equals(id))
                return true;
        }
        return false;
    }
}
