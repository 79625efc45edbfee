/*
 * Turns a map of attribute value holders into a list of audit data objects for an audit object id,
 * one per holder. Each holder is checked for a non-empty new-values list, then gets an index list
 * that marks positions where both values are empty strings, and is packed with that list into a
 * DfAuditData. A separate check throws when an audit data string fails the shared format test.
 */
package com.seldevia.fc.client.impl.audittrail.populator;

import com.seldevia.fc.client.DfAuditData;
import com.seldevia.fc.client.IDfAuditData;
import com.seldevia.fc.client.impl.audittrail.common.AuditTrailUtil;
import com.seldevia.fc.client.impl.audittrail.valueholder.IAttributeValueHolder;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

import java.util.HashMap;
import java.util.Iterator;

class AuditDataPopulator
{
    AuditDataPopulator()
    {
    }

    /**
     * Only the map's values are read; output order follows HashMap iteration, and the first holder
     * failing the empty check aborts the call with no list returned.
     */
    public IDfList populateAuditedAttrValuesToList(HashMap<String, IAttributeValueHolder> attrValuesHolderMap, IDfId auditObjId)
        throws DfException
    {
        IDfList auditedAttrDataList = new DfList();
        IAttributeValueHolder auditedAttrValueHolder;
        IDfAuditData attrAuditData;
        // The append sits in the update clause, so it runs after each body pass and adds the
        // object just built.
        for(Iterator iterator = attrValuesHolderMap.values().iterator(); iterator.hasNext(); auditedAttrDataList.append(attrAuditData))
        {
            auditedAttrValueHolder = (IAttributeValueHolder)iterator.next();
            // Used only for its exception, thrown before any index list is built.
            isListEmpty(auditObjId, auditedAttrValueHolder);
            IDfList modifiedIndexesList = getAttributeModifiedIndexList(auditedAttrValueHolder);
            attrAuditData = populateValuesToAuditDataObj(auditedAttrValueHolder, modifiedIndexesList);
        }

        return auditedAttrDataList;
    }

    /**
     * The error carries the attribute name and audit object id so the failing entry can be
     * located.
     */
    void verifyAuditDataFormat(String auditData, String attrName, IDfId auditObjId)
        throws DfException
    {
        if(!AuditTrailUtil.isValidAuditDataFormat(auditData))
            throw new DfException("DM_AUDITTRAIL_INCORRECT_AUDITDATA_FORMAT", new Object[] {
                attrName, auditObjId
            });
        else
            return;
    }

    private void isListEmpty(IDfId auditObjId, IAttributeValueHolder auditedAttrValueHolder)
        throws DfException
    {
        IDfList newValuesList = auditedAttrValueHolder.getNewValues();
        if(null == newValuesList || 0 == newValuesList.getCount())
            throw new DfException("DM_AUDITTRAIL_NEWVALUELIST_EMPTY", new Object[] {
                auditedAttrValueHolder.getAttributeName(), auditObjId
            });
        else
            return;
    }

    /**
     * Walks the new-values list by position and reads the old-values list at the same position, so
     * the old list is expected to be at least as long.
     */
    private IDfList getAttributeModifiedIndexList(IAttributeValueHolder auditAttrValueHolder)
        throws DfException
    {
        IDfList attrNewValueList = auditAttrValueHolder.getNewValues();
        IDfList attrOldValueList = auditAttrValueHolder.getOldValues();
        IDfList attrModifiedIndexesList = new DfList();
        String newValue = null;
        String oldValue = null;
        // Example: new ["a", ""] and old ["b", ""] give [0, -1].
        for(int i = 0; i < attrNewValueList.getCount(); i++)
        {
            newValue = attrNewValueList.getString(i);
            oldValue = attrOldValueList.getString(i);
            // -1 marks an index where both the new and the old value are empty
            if(areValuesEmpty(newValue, oldValue))
                attrModifiedIndexesList.appendInt(-1);
            else
                attrModifiedIndexesList.appendInt(i);
        }

        return attrModifiedIndexesList;
    }

    private boolean areValuesEmpty(String newValue, String oldValue)
    {
        // A null on either side fails equals, so that index stays listed as modified.
        return "".equals(newValue) && "".equals(oldValue);
    }

    private IDfAuditData populateValuesToAuditDataObj(IAttributeValueHolder auditAttrValueHolder, IDfList modifiedIndexesList)
    {
        String attrName = auditAttrValueHolder.getAttributeName();
        IDfList newValueList = auditAttrValueHolder.getNewValues();
        IDfList oldValueList = auditAttrValueHolder.getOldValues();
        DfAuditData auditDataObj = new DfAuditData(attrName, newValueList, oldValueList, modifiedIndexesList);
        return auditDataObj;
    }

}
