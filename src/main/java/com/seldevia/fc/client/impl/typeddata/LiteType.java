package com.seldevia.fc.client.impl.typeddata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteType implements ILiteType
{
    /** A type whose attributes are given in order; each Attribute's index is its position. */
    public LiteType(String name, String superName, List<Attribute> attributes)
    {
        m_name = name;
        m_superName = superName == null ? "" : superName;
        m_attributes = new ArrayList<Attribute>(attributes);
        for (int i = 0; i < m_attributes.size(); i++)
            m_indexes.put(m_attributes.get(i).getName().toLowerCase(), i);
    }

    public String getName()
    {
        return m_name;
    }

    public String getSuperName()
    {
        return m_superName;
    }

    public int getAttrCount()
    {
        return m_attributes.size();
    }

    public Attribute getAttr(int index)
    {
        return m_attributes.get(index);
    }

    public int findAttrIndex(String name)
    {
        Integer index = name == null ? null : m_indexes.get(name.toLowerCase());
        return index == null ? -1 : index;
    }

    public boolean hasAttr(String name)
    {
        return findAttrIndex(name) >= 0;
    }

    @Override
    public String toString()
    {
        return m_name;
    }

    private final String m_name;
    private final String m_superName;
    private final List<Attribute> m_attributes;
    private final Map<String, Integer> m_indexes = new HashMap<String, Integer>();
}
