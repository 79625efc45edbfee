/*
 * Declares two steps of audit handling: getting a map of String keys to attribute value holders
 * from an audit trail, then turning such a map into audit data for an audit object id.
 */
package com.seldevia.fc.client.impl.audittrail.populator;

import com.seldevia.fc.client.IDfAuditTrail;
import com.seldevia.fc.client.impl.audittrail.valueholder.IAttributeValueHolder;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

import java.util.HashMap;

public interface IDataPopulator
{

    public abstract HashMap<String, IAttributeValueHolder> getValuePopulatorMap(IDfAuditTrail auditTrail)
        throws DfException;

    public abstract IDfList populateAuditedAttrValuesToList(HashMap<String, IAttributeValueHolder> attrValuesHolderMap, IDfId auditObjId)
		throws DfException;
}
