package com.seldevia.fc.client.impl.typeddata;

import com.seldevia.fc.common.IDfAttr;

/**
 * An attribute of a type or of a query result: its position, name, repeating flag, data type
 * (IDfAttr codes) and length (0 when not known).
 */
public class Attribute implements IDfAttr
{
    public Attribute(int index, String name, boolean repeating, int dataType, int length)
    {
        m_index = index;
        m_name = name;
        m_repeating = repeating;
        m_dataType = dataType;
        m_length = length;
    }

    public int getIndex()
    {
        return m_index;
    }

    public String getName()
    {
        return m_name;
    }

    public boolean isRepeating()
    {
        return m_repeating;
    }

    public int getDataType()
    {
        return m_dataType;
    }

    public int getLength()
    {
        return m_length;
    }

    @Override
    public String toString()
    {
        return m_name;
    }

    private final int m_index;
    private final String m_name;
    private final boolean m_repeating;
    private final int m_dataType;
    private final int m_length;
}
