/*
 * Collects the parts of a query through add and set calls and hands them back through the
 * IQueryStructure getters, which return the live lists rather than copies. The first type added
 * becomes the searched type, so callers must add it before any other type. containsFullText walks
 * the root expression set recursively, and QueryContext also uses it on a builder's root set.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.definition;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfFullTextExpression;
import com.seldevia.fc.client.search.IDfOrderConstraint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A query structure filled piece by piece. The types are kept once each, in the order added.
 */
public class QueryStructure implements IQueryStructure
{
    public void addObjectType(String objectType)
    {
        // A repeated type is ignored and keeps its first position: adding a, b, a gives [a, b],
        // and the searched type is a.
        if (!m_objectTypes.contains(objectType))
            m_objectTypes.add(objectType);
    }

    public void addResultAttribute(SelectAttribute attribute)
    {
        // Duplicate attributes are kept here, even though SelectAttribute equality compares
        // attribute names only.
        m_resultAttributes.add(attribute);
    }

    public void addOrderByAttribute(IDfOrderConstraint orderConstraint)
    {
        m_orderByAttributes.add(orderConstraint);
    }

    public void setRootExpressionSet(IDfExpressionSet rootExpressionSet)
    {
        m_rootExpressionSet = rootExpressionSet;
    }

    public void addFacetsDefinition(Iterable<DfFacetDefinition> facetsDefinition)
    {
        // The facets are copied into this structure's own list, so later changes to the given
        // iterable do not reach it.
        for (DfFacetDefinition facet : facetsDefinition)
            m_facetsDefinition.add(facet);
    }

    public boolean containsFullText()
    {
        return containsFullText(m_rootExpressionSet);
    }

    /** True when the set or one of its nested sets holds a full-text term. */
    public static boolean containsFullText(IDfExpressionSet set)
    {
        // A root set that was never set counts as having no full-text term.
        if (set == null)
            return false;
        for (IDfEnumeration e = set.getExpressions(); e.hasMoreElements();)
        {
            IDfExpression expression = (IDfExpression) e.nextElement();
            // Because && binds tighter than ||, a nested set is searched only when the expression
            // is not itself full-text. For example, {attr, {ft}} gives true through the nested
            // set.
            if (expression instanceof IDfFullTextExpression
                    || expression instanceof IDfExpressionSet && containsFullText((IDfExpressionSet) expression))
                return true;
        }
        return false;
    }

    public IDfExpressionSet getRootExpressionSet()
    {
        return m_rootExpressionSet;
    }

    public List<IDfOrderConstraint> getOrderByAttributes()
    {
        return m_orderByAttributes;
    }

    public Iterable<DfFacetDefinition> getFacetsDefinition()
    {
        return m_facetsDefinition;
    }

    public String getSearchedObjectType()
    {
        // Null until a type is added.
        return m_objectTypes.isEmpty() ? null : m_objectTypes.get(0);
    }

    public Collection<SelectAttribute> getResultAttributes()
    {
        return m_resultAttributes;
    }

    public List<String> getObjectTypes()
    {
        return m_objectTypes;
    }

    private final List<String> m_objectTypes = new ArrayList<String>();
    private final List<SelectAttribute> m_resultAttributes = new ArrayList<SelectAttribute>();
    private final List<IDfOrderConstraint> m_orderByAttributes = new ArrayList<IDfOrderConstraint>();
    private final List<DfFacetDefinition> m_facetsDefinition = new ArrayList<DfFacetDefinition>();
    private IDfExpressionSet m_rootExpressionSet;
}
