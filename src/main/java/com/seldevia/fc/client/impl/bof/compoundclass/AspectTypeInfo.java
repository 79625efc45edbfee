package com.seldevia.fc.client.impl.bof.compoundclass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The definition of an aspect: its class and attribute definition type, the object types it
 * targets (null: all), what copying and versioning an object do with it (POLICY_*), the security
 * policies for attaching and detaching it (null: allowed), its categories (an object holds at
 * most one aspect of a category), the criteria of an implicit aspect, and its flags.
 */
public final class AspectTypeInfo
{
    /** The copy or new version of an object keeps the aspect. */
    public static final int POLICY_KEEP = 0;
    /** The copy or new version of an object goes without the aspect. */
    public static final int POLICY_DROP = 1;

    public AspectTypeInfo(String name, String className, String attrDefName, List<String> targetTypes,
                          int versioningPolicy, int copyPolicy, List attachingPolicies, List detachingPolicies,
                          List categories, IAspectCriteria criteria, IAspectClassGenerator generator,
                          boolean isSystemAspect, boolean isImplicitAspect, boolean isDataShared)
    {
        m_name = name;
        m_className = className;
        m_attrDefName = attrDefName;
        m_targetTypes = targetTypes == null ? null : new ArrayList<String>(targetTypes);
        m_versioningPolicy = versioningPolicy;
        m_copyPolicy = copyPolicy;
        m_attachingPolicies = attachingPolicies == null ? null : new ArrayList<Object>(attachingPolicies);
        m_detachingPolicies = detachingPolicies == null ? null : new ArrayList<Object>(detachingPolicies);
        m_categories = categories == null ? Collections.emptyList() : new ArrayList<Object>(categories);
        m_criteria = criteria;
        m_isSystemAspect = isSystemAspect;
        m_isImplicitAspect = isImplicitAspect;
    }

    public String getName()
    {
        return m_name;
    }

    public String getClassName()
    {
        return m_className;
    }

    public String getAttrDefName()
    {
        return m_attrDefName;
    }

    public Iterator<String> getTargetTypes()
    {
        return m_targetTypes == null ? null : m_targetTypes.iterator();
    }

    public int getVersioningPolicy()
    {
        return m_versioningPolicy;
    }

    public int getCopyPolicy()
    {
        return m_copyPolicy;
    }

    public ListIterator<Object> getAttachingPolicies()
    {
        return m_attachingPolicies == null ? null : m_attachingPolicies.listIterator();
    }

    public ListIterator<Object> getDetachingPolicies()
    {
        return m_detachingPolicies == null ? null : m_detachingPolicies.listIterator();
    }

    public List<?> getCategories()
    {
        return Collections.unmodifiableList(m_categories);
    }

    public IAspectCriteria getCriteria()
    {
        return m_criteria;
    }

    public boolean isSystemAspect()
    {
        return m_isSystemAspect;
    }

    public boolean isImplicitAspect()
    {
        return m_isImplicitAspect;
    }

    @Override
    public String toString()
    {
        return m_name;
    }

    private final String m_name;
    private final String m_className;
    private final String m_attrDefName;
    private final List<String> m_targetTypes;
    private final int m_versioningPolicy;
    private final int m_copyPolicy;
    private final List<Object> m_attachingPolicies;
    private final List<Object> m_detachingPolicies;
    private final List<Object> m_categories;
    private final IAspectCriteria m_criteria;
    private final boolean m_isSystemAspect;
    private final boolean m_isImplicitAspect;
}
