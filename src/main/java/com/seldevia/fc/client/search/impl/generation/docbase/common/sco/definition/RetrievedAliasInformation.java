package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition;

import java.util.Collection;
import java.util.Collections;

/**
 * An alias as a query names it: the alias, the path it was named by, the special values a
 * condition on it needs, and whether an object has many values of it.
 */
public class RetrievedAliasInformation
{
    public RetrievedAliasInformation(IAlias alias, String aliasPath, Collection<SpecialValue> neededSpecialValues,
            String userDefinedSuffix, boolean isMany)
    {
        m_alias = alias;
        m_aliasPath = aliasPath;
        m_neededSpecialValues = neededSpecialValues == null ? Collections.<SpecialValue>emptyList() : neededSpecialValues;
        m_userDefinedSuffix = userDefinedSuffix;
        m_isMany = isMany;
    }

    public IAlias getAlias()
    {
        return m_alias;
    }

    public String getAliasPath()
    {
        return m_aliasPath;
    }

    public Collection<SpecialValue> getNeededSpecialValues()
    {
        return m_neededSpecialValues;
    }

    /** A suffix that tells apart joins of the same type, or null. */
    public String getUserDefinedSuffix()
    {
        return m_userDefinedSuffix;
    }

    public boolean isMany()
    {
        return m_isMany;
    }

    private final IAlias m_alias;
    private final String m_aliasPath;
    private final Collection<SpecialValue> m_neededSpecialValues;
    private final String m_userDefinedSuffix;
    private final boolean m_isMany;
}
