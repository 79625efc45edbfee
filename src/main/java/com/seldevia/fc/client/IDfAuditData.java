package com.seldevia.fc.client;

import com.seldevia.fc.common.IDfList;

/**
 * The values of one attribute in an audit-trail record: new and old values, index by index, and
 * for each index the index itself, or -1 where both values are empty.
 */
public interface IDfAuditData
{
    String getAttributeName();

    IDfList getNewValues();

    IDfList getOldValues();

    IDfList getModifiedIndexes();
}
