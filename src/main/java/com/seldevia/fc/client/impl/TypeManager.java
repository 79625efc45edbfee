package com.seldevia.fc.client.impl;

import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.LiteType;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The types of one repository, fetched once each and kept until the repository's Docbase is
 * flushed.
 */
public final class TypeManager
{
    public TypeManager(String docbaseName)
    {
        m_docbaseName = docbaseName;
    }

    /** The type; an unknown one gives DfNameNotFoundException (and is asked for again next time). */
    public ILiteType getType(String typeName, IDocbaseConnection connection) throws DfException
    {
        String key = typeName.toLowerCase();
        ILiteType type = m_types.get(key);
        if (type == null)
        {
            type = connection.getLiteType(typeName);
            if (type instanceof LiteType && !type.getSuperName().isEmpty())
                ((LiteType) type).setSuperType(getType(type.getSuperName(), connection));
            m_types.put(key, type);
        }
        return type;
    }

    /**
     * The type with the attributes of aspects appended: for each non-null name in attrDefNames,
     * the own attributes of that type (the aspect's attribute definition), named
     * "<attrDefName>.<attribute>". Without any such name: the type itself.
     */
    public ILiteType getTypeWithAspects(String typeName, List<String> attrDefNames, IDocbaseConnection connection)
        throws DfException
    {
        ILiteType type = getType(typeName, connection);
        List<Attribute> attributes = new ArrayList<Attribute>();
        for (int i = 0; i < type.getAttrCount(); i++)
            attributes.add(type.getAttr(i));
        for (String attrDefName : attrDefNames)
        {
            if (attrDefName == null)
                continue;
            ILiteType definition = getType(attrDefName, connection);
            for (int i = 0; i < definition.getAttrCount(); i++)
            {
                Attribute attr = definition.getAttr(i);
                if (definition.getSuperName().isEmpty() && ROOT_ATTRIBUTES.contains(attr.getName()))
                    continue;
                attributes.add(new Attribute(attributes.size(), attrDefName + "." + attr.getName(), attr.isRepeating(),
                                             attr.getDataType(), attr.getLength()));
            }
        }
        if (attributes.size() == type.getAttrCount())
            return type;
        LiteType extended = new LiteType(type.getName(), type.getSuperName(), attributes);
        extended.setSuperType(type.getSuperName().isEmpty() ? null : getType(type.getSuperName(), connection));
        return extended;
    }

    @Override
    public String toString()
    {
        return "TypeManager " + m_docbaseName;
    }

    /** Attributes every root type has; an aspect's attribute definition does not add them. */
    private static final List<String> ROOT_ATTRIBUTES = Arrays.asList("r_object_id", "i_vstamp");

    private final String m_docbaseName;
    private final Map<String, ILiteType> m_types = new ConcurrentHashMap<String, ILiteType>();
}
