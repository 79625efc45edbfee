package com.seldevia.fc.client.search.impl.generation.ecis;

import com.seldevia.fc.client.search.DfQueryGenerationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The attributes an expression tree constrains, in the order met, each with its search operation
 * and value data type: one constraint of the external query each. An attribute met again must
 * come with the same operation and type, and only contains (8) can be met again (its terms add
 * up); else ECI_UNSUPPORTED_ATTR_COMBINATION.
 */
public class ExternalExprAnalysisStatus
{
    /** Adds the attribute, or checks it against the one met already (its name is in attrNames). */
    public void addAttribute(String attrName, int searchOpCode, int valueType, Set attrNames)
        throws DfQueryGenerationException
    {
        if (attrNames.add(attrName))
        {
            m_attributes.add(new AttributeStatus(attrName, searchOpCode, valueType));
            return;
        }
        for (AttributeStatus met : m_attributes)
        {
            if (met.m_attrName.equals(attrName)
                    && (met.m_searchOpCode != searchOpCode || met.m_valueType != valueType || searchOpCode != 8))
                throw new DfQueryGenerationException("ECI_UNSUPPORTED_ATTR_COMBINATION", attrName, null, null);
        }
    }

    /** The AttributeStatus of each attribute. */
    public Iterator iterator()
    {
        return m_attributes.iterator();
    }

    public static class AttributeStatus
    {
        AttributeStatus(String attrName, int searchOpCode, int valueType)
        {
            m_attrName = attrName;
            m_searchOpCode = searchOpCode;
            m_valueType = valueType;
        }

        public String getAttrName()
        {
            return m_attrName;
        }

        public int getSearchOpCode()
        {
            return m_searchOpCode;
        }

        public int getValueType()
        {
            return m_valueType;
        }

        private final String m_attrName;
        private final int m_searchOpCode;
        private final int m_valueType;
    }

    private final List<AttributeStatus> m_attributes = new ArrayList<AttributeStatus>();
}
