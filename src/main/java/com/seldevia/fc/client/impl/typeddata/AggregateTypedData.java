package com.seldevia.fc.client.impl.typeddata;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * The values of a lightweight object. With sharedParent, the parent type's attributes are read
 * from and written to the parent data (the sharing parent's values); otherwise this data holds its
 * own copy of them (a materialized object).
 */
public class AggregateTypedData extends TypedData
{
    public AggregateTypedData(AggregateLiteType type, ITypedData parentData, IDfId objectId, boolean sharedParent)
    {
        super(type, objectId);
        m_parentData = parentData;
        m_sharedParent = sharedParent && parentData != null;
    }

    public ITypedData getParentTypedData()
    {
        return m_parentData;
    }

    @Override
    public int getValueCount(String attrName) throws DfException
    {
        return fromParent(attrName) ? m_parentData.getValueCount(attrName) : super.getValueCount(attrName);
    }

    @Override
    public Object getValue(String attrName, int index) throws DfException
    {
        return fromParent(attrName) ? m_parentData.getValue(attrName, index) : super.getValue(attrName, index);
    }

    @Override
    public void setValue(String attrName, int index, Object value) throws DfException
    {
        if (fromParent(attrName))
            m_parentData.setValue(attrName, index, value);
        else
            super.setValue(attrName, index, value);
    }

    private boolean fromParent(String attrName)
    {
        return m_sharedParent && ((AggregateLiteType) getType()).getParentType().hasAttr(attrName);
    }

    private final ITypedData m_parentData;
    private final boolean m_sharedParent;
}
