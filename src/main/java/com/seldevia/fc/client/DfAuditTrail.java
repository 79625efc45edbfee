package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.audittrail.populator.DataPopulatorFactory;
import com.seldevia.fc.client.impl.audittrail.populator.IDataPopulator;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfList;

/**
 * An audit-trail record. The server writes the changed attributes' new values to attribute_list
 * and their old ones to attribute_list_old, in the format of AuditTrailUtil.
 */
public class DfAuditTrail extends DfPersistentObject implements IDfAuditTrail
{
    public DfAuditTrail()
    {
    }

    public String getAttributeOldValues() throws DfException
    {
        return getString("attribute_list_old");
    }

    public String getAttributeNewValues() throws DfException
    {
        return getString("attribute_list");
    }

    public IDfList getAuditedAttrValues() throws DfException
    {
        IDataPopulator populator = DataPopulatorFactory.getDataPopulator();
        return populator.populateAuditedAttrValuesToList(populator.getValuePopulatorMap(this), getObjectId());
    }
}
