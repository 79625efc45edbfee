/*
 * Wraps an ILiteType and passes name, super type name, attribute access and isTypeOf to it.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.LiteType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfId;

/**
 * A repository type as a session sees it (its super types linked by the session's TypeManager).
 */
public class DfType implements IDfType
{
    public DfType(ILiteType type)
    {
        m_type = type;
    }

    public String getName()
    {
        return m_type.getName();
    }

    public IDfId getObjectId()
    {
        // Only a LiteType carries an object id; other implementations, or a LiteType without an
        // id, give DF_NULLID.
        String id = m_type instanceof LiteType ? ((LiteType) m_type).getObjectId() : null;
        return id == null ? DfId.DF_NULLID : new DfId(id);
    }

    public String getSuperName()
    {
        return m_type.getSuperName();
    }

    public int getTypeAttrCount()
    {
        return m_type.getAttrCount();
    }

    public IDfAttr getTypeAttr(int index) throws DfException
    {
        // An index outside 0 to count-1 fails with DM_API_E_BADATTRINDEX before the wrapped type
        // is asked.
        if (index < 0 || index >= m_type.getAttrCount())
            throw new DfException("DM_API_E_BADATTRINDEX", new Object[] { index });
        return m_type.getAttr(index);
    }

    public int findTypeAttrIndex(String attrName)
    {
        return m_type.findAttrIndex(attrName);
    }

    public boolean isTypeOf(String typeName) throws DfException
    {
        return m_type.isTypeOf(typeName);
    }

    @Override
    public String toString()
    {
        // Prints just the type name.
        return m_type.getName();
    }

    /**
     * Set once in the constructor.
     */
    private final ILiteType m_type;
}
