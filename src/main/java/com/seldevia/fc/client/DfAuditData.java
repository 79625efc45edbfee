/*
 * Holds one attribute's change from an audit-trail record. The constructor stores the three lists
 * as given, and the getters return those same list objects, not copies. Because every field is
 * final, the attribute name and the list references cannot change after construction.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.IDfList;

/**
 * The old and new values of one attribute in an audit-trail record (see IDfAuditData).
 */
public class DfAuditData implements IDfAuditData
{
    public DfAuditData(String attrName, IDfList newValues, IDfList oldValues, IDfList modifiedIndexes)
    {
        m_attrName = attrName;
        m_newValues = newValues;
        m_oldValues = oldValues;
        m_modifiedIndexes = modifiedIndexes;
    }

    public String getAttributeName()
    {
        return m_attrName;
    }

    public IDfList getNewValues()
    {
        return m_newValues;
    }

    public IDfList getOldValues()
    {
        return m_oldValues;
    }

    public IDfList getModifiedIndexes()
    {
        return m_modifiedIndexes;
    }

    @Override
    public String toString()
    {
        // The text has the form "name old -> new indexes", with each list shown through its own
        // toString.
        return m_attrName + " " + m_oldValues + " -> " + m_newValues + " " + m_modifiedIndexes;
    }

    private final String m_attrName;
    private final IDfList m_newValues;
    private final IDfList m_oldValues;
    private final IDfList m_modifiedIndexes;
}
