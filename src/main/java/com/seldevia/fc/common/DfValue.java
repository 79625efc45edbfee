package com.seldevia.fc.common;

public class DfValue implements IDfValue
{
    public DfValue(Object value, int dataType)
    {
        m_value = value;
        m_dataType = dataType;
    }

    /** A repeating value: the elements of the list, each of the given data type. */
    public DfValue(IDfList values, int dataType)
    {
        m_value = values;
        m_dataType = dataType;
    }

    public DfValue(IDfTime time)
    {
        this(time, IDfAttr.DM_TIME);
    }

    /**
     * The text of the value: "" for null, a time in the dfc.date_format pattern, the elements of a
     * repeating value joined by commas.
     */
    public String asString()
    {
        if (m_value == null)
            return "";
        if (m_value instanceof IDfTime)
            return ((IDfTime) m_value).asString(null);
        if (m_value instanceof IDfList)
        {
            IDfList list = (IDfList) m_value;
            StringBuilder text = new StringBuilder();
            try
            {
                for (int i = 0; i < list.getCount(); i++)
                {
                    if (i > 0)
                        text.append(',');
                    text.append(list.getString(i));
                }
            }
            catch (DfException e)
            {
                throw new DfRuntimeException(e);
            }
            return text.toString();
        }
        return m_value.toString();
    }

    public int getDataType()
    {
        return m_dataType;
    }

    /** The value given to the constructor: an IDfList for a repeating value. */
    public Object getObject()
    {
        return m_value;
    }

    /** Equal when of the same data type with equal values (lists element by element). */
    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof DfValue) || ((DfValue) other).m_dataType != m_dataType)
            return false;
        Object value = ((DfValue) other).m_value;
        if (m_value instanceof IDfList && value instanceof IDfList)
            return m_value.toString().equals(value.toString());
        return DfUtil.isEqual(m_value, value);
    }

    @Override
    public int hashCode()
    {
        return m_value == null ? m_dataType : m_value.hashCode();
    }

    @Override
    public String toString()
    {
        return asString();
    }

    private final Object m_value;
    private final int m_dataType;
}
