package com.seldevia.fc.client.impl.audittrail.valueholder;

import com.seldevia.fc.common.IDfList;

/**
 * The old and the new values of one attribute of an audit record.
 */
public interface IAttributeValueHolder
{
    String getAttributeName();

    void setAttributeName(String attributeName);

    IDfList getOldValues();

    void setOldValues(IDfList oldValues);

    IDfList getNewValues();

    void setNewValues(IDfList newValues);
}
