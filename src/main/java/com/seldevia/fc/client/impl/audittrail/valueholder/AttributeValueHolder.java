/*
 * A mutable holder for one attribute's change in an audit record. Every field starts null and
 * stays so until its setter is called, and it keeps the very list objects passed in.
 */
package com.seldevia.fc.client.impl.audittrail.valueholder;

import com.seldevia.fc.common.IDfList;

public class AttributeValueHolder implements IAttributeValueHolder
{
    public AttributeValueHolder()
    {
    }

    public String getAttributeName()
    {
        return m_attributeName;
    }

    public void setAttributeName(String attributeName)
    {
        m_attributeName = attributeName;
    }

    public IDfList getOldValues()
    {
        return m_oldValues;
    }

    /**
     * A caller that changes the list after setting it also changes what getOldValues returns.
     */
    public void setOldValues(IDfList oldValues)
    {
        m_oldValues = oldValues;
    }

    public IDfList getNewValues()
    {
        return m_newValues;
    }

    public void setNewValues(IDfList newValues)
    {
        m_newValues = newValues;
    }

    private String m_attributeName;
    private IDfList m_oldValues;
    private IDfList m_newValues;
}
