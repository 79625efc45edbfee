/*
 * Reads and writes attribute values through one ITypedData. Single getters read value 0, or pass
 * null when the attribute has no values; repeating getters read the given index; each result is
 * converted by TypedValues.convert to the requested data type. Every setter writes through
 * setValue: single setters at index 0, repeating setters at the given index, appenders at the
 * current value count. Attribute metadata comes from the data's type, and subclasses replace the
 * whole data with setTypedData.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.client.impl.typeddata.TypedValues;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfTime;

/**
 * IDfTypedObject over typed data. clone() is public and deep: the copy keeps the object id and
 * has values of its own.
 */
public class DfTypedObject implements IDfTypedObject, Cloneable
{
    /**
     * The data stays null until setTypedData is called.
     */
    public DfTypedObject()
    {
    }

    public DfTypedObject(ITypedData data)
    {
        m_data = data;
    }

    public IDfId getObjectId() throws DfException
    {
        return m_data.getObjectId();
    }

    public boolean hasAttr(String attrName) throws DfException
    {
        return m_data.getType().hasAttr(attrName);
    }

    public int getAttrCount() throws DfException
    {
        return m_data.getType().getAttrCount();
    }

    public IDfAttr getAttr(int attrIndex) throws DfException
    {
        // An index outside 0 to count-1 fails with DM_API_E_BADATTRINDEX.
        if (attrIndex < 0 || attrIndex >= getAttrCount())
            throw new DfException("DM_API_E_BADATTRINDEX", new Object[] { attrIndex });
        return m_data.getType().getAttr(attrIndex);
    }

    public int findAttrIndex(String attrName) throws DfException
    {
        return m_data.getType().findAttrIndex(attrName);
    }

    public int getAttrDataType(String attrName) throws DfException
    {
        // attr fails with DM_API_E_NOATTR for an unknown name, so these give no default.
        return attr(attrName).getDataType();
    }

    public boolean isAttrRepeating(String attrName) throws DfException
    {
        return attr(attrName).isRepeating();
    }

    public int getValueCount(String attrName) throws DfException
    {
        return m_data.getValueCount(attrName);
    }

    public String getString(String attrName) throws DfException
    {
        // Only value 0 is read, so further values of a repeating attribute are ignored.
        return (String) single(IDfAttr.DM_STRING, attrName);
    }

    public int getInt(String attrName) throws DfException
    {
        return (Integer) single(IDfAttr.DM_INTEGER, attrName);
    }

    public boolean getBoolean(String attrName) throws DfException
    {
        return (Boolean) single(IDfAttr.DM_BOOLEAN, attrName);
    }

    public double getDouble(String attrName) throws DfException
    {
        return (Double) single(IDfAttr.DM_DOUBLE, attrName);
    }

    public IDfId getId(String attrName) throws DfException
    {
        return (IDfId) single(IDfAttr.DM_ID, attrName);
    }

    public IDfTime getTime(String attrName) throws DfException
    {
        return (IDfTime) single(IDfAttr.DM_TIME, attrName);
    }

    public String getRepeatingString(String attrName, int valueIndex) throws DfException
    {
        // Reads the value at the given index and converts it like the single getters.
        return (String) TypedValues.convert(IDfAttr.DM_STRING, m_data.getValue(attrName, valueIndex), attrName);
    }

    public int getRepeatingInt(String attrName, int valueIndex) throws DfException
    {
        return (Integer) TypedValues.convert(IDfAttr.DM_INTEGER, m_data.getValue(attrName, valueIndex), attrName);
    }

    public boolean getRepeatingBoolean(String attrName, int valueIndex) throws DfException
    {
        return (Boolean) TypedValues.convert(IDfAttr.DM_BOOLEAN, m_data.getValue(attrName, valueIndex), attrName);
    }

    public double getRepeatingDouble(String attrName, int valueIndex) throws DfException
    {
        return (Double) TypedValues.convert(IDfAttr.DM_DOUBLE, m_data.getValue(attrName, valueIndex), attrName);
    }

    public IDfId getRepeatingId(String attrName, int valueIndex) throws DfException
    {
        return (IDfId) TypedValues.convert(IDfAttr.DM_ID, m_data.getValue(attrName, valueIndex), attrName);
    }

    public IDfTime getRepeatingTime(String attrName, int valueIndex) throws DfException
    {
        return (IDfTime) TypedValues.convert(IDfAttr.DM_TIME, m_data.getValue(attrName, valueIndex), attrName);
    }

    public void setString(String attrName, String value) throws DfException
    {
        // Writes index 0, so on a repeating attribute this replaces the first value.
        setValue(attrName, 0, value);
    }

    public void setInt(String attrName, int value) throws DfException
    {
        setValue(attrName, 0, value);
    }

    public void setBoolean(String attrName, boolean value) throws DfException
    {
        setValue(attrName, 0, value);
    }

    public void setDouble(String attrName, double value) throws DfException
    {
        setValue(attrName, 0, value);
    }

    public void setId(String attrName, IDfId value) throws DfException
    {
        setValue(attrName, 0, value);
    }

    public void setTime(String attrName, IDfTime value) throws DfException
    {
        setValue(attrName, 0, value);
    }

    public void setRepeatingString(String attrName, int valueIndex, String value) throws DfException
    {
        setValue(attrName, valueIndex, value);
    }

    public void setRepeatingInt(String attrName, int valueIndex, int value) throws DfException
    {
        setValue(attrName, valueIndex, value);
    }

    public void setRepeatingBoolean(String attrName, int valueIndex, boolean value) throws DfException
    {
        setValue(attrName, valueIndex, value);
    }

    public void setRepeatingDouble(String attrName, int valueIndex, double value) throws DfException
    {
        setValue(attrName, valueIndex, value);
    }

    public void setRepeatingId(String attrName, int valueIndex, IDfId value) throws DfException
    {
        setValue(attrName, valueIndex, value);
    }

    public void setRepeatingTime(String attrName, int valueIndex, IDfTime value) throws DfException
    {
        setValue(attrName, valueIndex, value);
    }

    public void appendString(String attrName, String value) throws DfException
    {
        // Appends at the current count: with 2 values, the new one goes to index 2.
        setValue(attrName, m_data.getValueCount(attrName), value);
    }

    public void appendInt(String attrName, int value) throws DfException
    {
        setValue(attrName, m_data.getValueCount(attrName), value);
    }

    public void appendBoolean(String attrName, boolean value) throws DfException
    {
        setValue(attrName, m_data.getValueCount(attrName), value);
    }

    public void appendDouble(String attrName, double value) throws DfException
    {
        setValue(attrName, m_data.getValueCount(attrName), value);
    }

    public void appendId(String attrName, IDfId value) throws DfException
    {
        setValue(attrName, m_data.getValueCount(attrName), value);
    }

    public void appendTime(String attrName, IDfTime value) throws DfException
    {
        setValue(attrName, m_data.getValueCount(attrName), value);
    }

    public void remove(String attrName, int valueIndex) throws DfException
    {
        // Removal goes straight to the data, not through setValue.
        m_data.removeValue(attrName, valueIndex);
    }

    public String getAllRepeatingStrings(String attrName, String separator) throws DfException
    {
        StringBuilder all = new StringBuilder();
        // Values are joined in index order with the separator only between them: [a, b, c] and ","
        // give "a,b,c", and no values give "".
        for (int i = 0; i < m_data.getValueCount(attrName); i++)
        {
            if (i > 0)
                all.append(separator);
            all.append(getRepeatingString(attrName, i));
        }
        return all.toString();
    }

    @Override
    public Object clone()
    {
        try
        {
            // super.clone copies fields shallowly, so the data is cloned next to give the copy its
            // own values.
            DfTypedObject copy = (DfTypedObject) super.clone();
            copy.m_data = (ITypedData) m_data.clone();
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // The class is Cloneable, so super.clone does not throw here.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString()
    {
        // Gives "null" while no data is set.
        return String.valueOf(m_data);
    }

    protected ITypedData getTypedData()
    {
        return m_data;
    }

    protected void setTypedData(ITypedData data)
    {
        m_data = data;
    }

    /** Every change of a value goes through here. */
    protected void setValue(String attrName, int valueIndex, Object value) throws DfException
    {
        m_data.setValue(attrName, valueIndex, value);
    }

    private IDfAttr attr(String attrName) throws DfException
    {
        int index = findAttrIndex(attrName);
        if (index < 0)
            throw new DfException("DM_API_E_NOATTR", new Object[] { attrName, m_data.getType().getName() });
        return m_data.getType().getAttr(index);
    }

    private Object single(int dataType, String attrName) throws DfException
    {
        // An attribute with no values passes null to convert instead of reading index 0.
        Object value = m_data.getValueCount(attrName) == 0 ? null : m_data.getValue(attrName, 0);
        return TypedValues.convert(dataType, value, attrName);
    }

    private ITypedData m_data;
}
