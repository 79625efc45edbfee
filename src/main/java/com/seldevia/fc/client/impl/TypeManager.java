package com.seldevia.fc.client.impl;

import com.seldevia.fc.client.impl.connection.docbase.IDocbaseConnection;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.common.DfException;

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
            m_types.put(key, type);
        }
        return type;
    }

    @Override
    public String toString()
    {
        return "TypeManager " + m_docbaseName;
    }

    private final String m_docbaseName;
    private final Map<String, ILiteType> m_types = new ConcurrentHashMap<String, ILiteType>();
}
