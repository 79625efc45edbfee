package com.seldevia.fc.client.impl.typeddata;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A lightweight type: its objects carry their own attributes and share those of their sharing
 * parent's type. The attributes are the parent type's first, then the own ones.
 */
public class AggregateLiteType extends LiteType
{
    public AggregateLiteType(String name, String superName, ILiteType parentType, List<Attribute> ownAttributes)
    {
        super(name, superName, join(parentType, ownAttributes));
        m_parentType = parentType;
        for (int i = 0; i < parentType.getAttrCount(); i++)
            m_parentAttributeNames.add(parentType.getAttr(i).getName());
    }

    public ILiteType getParentType()
    {
        return m_parentType;
    }

    /** The names of the attributes that come from the parent type. */
    public Set<String> getParentAttributeNameSet()
    {
        return m_parentAttributeNames;
    }

    @Override
    public boolean isLightObjectType()
    {
        return true;
    }

    private static List<Attribute> join(ILiteType parentType, List<Attribute> ownAttributes)
    {
        List<Attribute> all = new ArrayList<Attribute>();
        for (int i = 0; i < parentType.getAttrCount(); i++)
            all.add(parentType.getAttr(i));
        for (Attribute a : ownAttributes)
            all.add(new Attribute(all.size(), a.getName(), a.isRepeating(), a.getDataType(), a.getLength()));
        return all;
    }

    private final ILiteType m_parentType;
    private final Set<String> m_parentAttributeNames = new HashSet<String>();
}
