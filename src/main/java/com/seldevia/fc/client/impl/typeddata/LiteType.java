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

    /** The id of the type's definition, when the server gave it (else null). */
    public String getObjectId()
    {
        return m_objectId;
    }

    public void setObjectId(String objectId)
    {
        m_objectId = objectId;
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

    public Attribute getAttrIfPresent(String name)
    {
        int index = findAttrIndex(name);
        return index < 0 ? null : m_attributes.get(index);
    }

    public boolean isTypeOf(String typeName)
    {
        for (ILiteType t = this; t != null; t = t instanceof LiteType ? ((LiteType) t).m_superType : null)
        {
            if (t.getName().equalsIgnoreCase(typeName))
                return true;
        }
        return false;
    }

    public boolean isLightObjectType()
    {
        return false;
    }

    /** Links the super type (named by getSuperName), so isTypeOf sees the whole hierarchy. */
    public void setSuperType(ILiteType superType)
    {
        m_superType = superType;
    }

    /** Types are equal when they have the same name and the same attributes in the same order. */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ILiteType) || !((ILiteType) o).getName().equalsIgnoreCase(m_name)
            || ((ILiteType) o).getAttrCount() != getAttrCount())
            return false;
        for (int i = 0; i < getAttrCount(); i++)
        {
            Attribute a = getAttr(i), b = ((ILiteType) o).getAttr(i);
            if (!a.getName().equalsIgnoreCase(b.getName()) || a.getDataType() != b.getDataType()
                || a.isRepeating() != b.isRepeating())
                return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        return m_name.toLowerCase().hashCode() * 31 + getAttrCount();
    }

    /** Appends an attribute (the type of typed data made without a type grows so). */
    Attribute addAttr(String name, boolean repeating, int dataType, int length)
    {
        Attribute attr = new Attribute(m_attributes.size(), name, repeating, dataType, length);
        m_attributes.add(attr);
        m_indexes.put(name.toLowerCase(), attr.getIndex());
        return attr;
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
    private ILiteType m_superType;
    private String m_objectId;
}
