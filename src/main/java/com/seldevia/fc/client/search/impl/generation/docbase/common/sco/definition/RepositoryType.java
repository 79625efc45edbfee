package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A repository type (or registered table) of a search interface's mapping: whether it is the
 * interface's root type, whether the full-text index holds it, and its reference keys (the joins
 * to other types). Types are compared by identity.
 */
public class RepositoryType
{
    /**
     * A join between two types: the owner's m_ReferenceKey holds the value of the referenced
     * type's m_ReferencedField; m_XMLReferenceKey is the path of that key in the full-text index.
     */
    public static class ReferenceKey
    {
        public ReferenceKey(RepositoryType ownerType, String referenceKey, RepositoryType referencedType,
                String referencedField, String xmlReferenceKey)
        {
            m_OwnerType = ownerType;
            m_ReferenceKey = referenceKey;
            m_ReferencedType = referencedType;
            m_ReferencedField = referencedField;
            m_XMLReferenceKey = xmlReferenceKey;
        }

        public final RepositoryType m_OwnerType;
        public final String m_ReferenceKey;
        public final RepositoryType m_ReferencedType;
        public final String m_ReferencedField;
        public final String m_XMLReferenceKey;
    }

    public RepositoryType(String name, boolean isRootType, boolean isIndexed)
    {
        m_name = name;
        m_isRootType = isRootType;
        m_isIndexed = isIndexed;
    }

    public String getName()
    {
        return m_name;
    }

    public boolean isRootType()
    {
        return m_isRootType;
    }

    public boolean isIndexed()
    {
        return m_isIndexed;
    }

    /** The keys this type owns or is referenced by. */
    public List<ReferenceKey> getReferenceKeys()
    {
        return Collections.unmodifiableList(m_referenceKeys);
    }

    public void addReferenceKey(ReferenceKey referenceKey)
    {
        m_referenceKeys.add(referenceKey);
    }

    private final String m_name;
    private final boolean m_isRootType;
    private final boolean m_isIndexed;
    private final List<ReferenceKey> m_referenceKeys = new ArrayList<ReferenceKey>();
}
