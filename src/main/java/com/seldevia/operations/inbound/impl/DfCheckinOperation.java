package com.seldevia.operations.inbound.impl;

import com.seldevia.operations.DfOperation;
import com.seldevia.operations.IDfOperationNode;
import com.seldevia.operations.impl.DfOperationObject;
import com.seldevia.operations.nodes.inbound.impl.DfCheckinNode;

/**
 * Checks in checked-out objects (added with add(IDfSysObject)) as new versions, with the content
 * of their working files; then rebuilds the relations named in the property CompoundRelationNames.
 * The steps are those of the definition "Checkin".
 */
public class DfCheckinOperation extends DfOperation
{
    public String getName()
    {
        return "Checkin";
    }

    @Override
    public IDfOperationNode createNode()
    {
        return new DfCheckinNode(this);
    }

    @Override
    public DfOperationObject createOperationObject()
    {
        return new DfInboundOperationObject(this);
    }

    /** The labels of the new versions (see IDfSysObject.checkin); null for the defaults. */
    public String getVersionLabels()
    {
        return m_versionLabels;
    }

    public void setVersionLabels(String versionLabels)
    {
        m_versionLabels = versionLabels;
    }

    private String m_versionLabels;
}
