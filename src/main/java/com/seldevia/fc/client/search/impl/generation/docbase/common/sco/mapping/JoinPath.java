package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.SpecialValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * How the root type of a complex query reaches the type of an alias: the reference keys from the
 * root type outward, and the special values the rows on the way must meet.
 */
public class JoinPath
{
    /**
     * Adds a key nearer to the root type than those added before (a path is found from its far
     * end back to the root).
     */
    public void addReferenceKey(RepositoryType.ReferenceKey referenceKey)
    {
        m_referenceKeys.addFirst(referenceKey);
    }

    public List<RepositoryType.ReferenceKey> getReferenceKeys()
    {
        return m_referenceKeys;
    }

    public void addSpecialConstraints(Collection<SpecialValue> specialValues)
    {
        m_specialConstraints.addAll(specialValues);
    }

    public List<SpecialValue> getSpecialConstraints()
    {
        return m_specialConstraints;
    }

    /** True when both paths follow the same keys. */
    public boolean hasSameKeys(JoinPath other)
    {
        return other != null && m_referenceKeys.equals(other.m_referenceKeys);
    }

    private final LinkedList<RepositoryType.ReferenceKey> m_referenceKeys = new LinkedList<RepositoryType.ReferenceKey>();
    private final List<SpecialValue> m_specialConstraints = new ArrayList<SpecialValue>();
}
