package com.seldevia.operations.outbound.impl;

import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.DfOperation;
import com.seldevia.operations.IDfCheckoutOperation;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.impl.ICheckoutOperation;
import com.seldevia.operations.nodes.impl.IOperationNode;
import com.seldevia.operations.nodes.outbound.impl.DfCheckoutNode;

/**
 * The checkout operation; its steps are those of the definition named Checkout
 * (config/checkout.xml).
 */
public class DfCheckoutOperation extends DfOperation implements IDfCheckoutOperation, ICheckoutOperation, IOutboundOperation
{
    public String getName()
    {
        return "Checkout";
    }

    @Override
    public IDfOperationNode createNode() throws DfException
    {
        return new DfCheckoutNode(this);
    }

    @Override
    public DfOperationObject createOperationObject()
    {
        return new DfOutboundOperationObject(this);
    }

    /**
     * One node per object: an object added again (say, by a relation back to it) gives its first
     * node. A virtual document comes with its parts, as descendant nodes.
     */
    @Override
    public IDfOperationNode add(IDfSysObject sysObject) throws DfException
    {
        IDfId id = sysObject.getObjectId();
        if (isCached(id))
            return getCachedNode(id);
        IDfOperationNode node = sysObject.isVirtualDocument() ? add(sysObject.asVirtualDocument("CURRENT", false))
                                                               : super.add(sysObject);
        CacheNode(id, (IOperationNode) node);
        return node;
    }

    public void setDestinationDirectory(String directory)
    {
        m_destinationDirectory = directory;
    }

    public String getDestinationDirectory()
    {
        return m_destinationDirectory;
    }

    public void enableExportDescendents(boolean exportDescendents)
    {
        m_exportDescendents = exportDescendents;
    }

    public boolean isEnabledExportDescendents()
    {
        return m_exportDescendents;
    }

    /** A checkout takes the related objects along when the caller sets the property Peer_To_Peer. */
    public boolean shouldIncludeExternalRefs()
    {
        return true;
    }

    public String getRelationDql(String objectId)
    {
        return "select description, child_id from dm_relation where parent_id = " + DfUtil.toQuotedString(objectId);
    }

    public boolean shouldManageAppSupportDocuments()
    {
        return true;
    }

    private String m_destinationDirectory;
    private boolean m_exportDescendents = true;
}
