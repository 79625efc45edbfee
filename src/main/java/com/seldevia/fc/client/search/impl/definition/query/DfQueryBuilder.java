/*
 * Collects the parts of a structured search on one object type through add and set calls. These
 * parts are result attributes, sort keys, scopes, facet definitions, three flags, a facet limit
 * and one root expression set made at construction. The add methods append to plain lists, and the
 * getters return iterators over those live lists, or the list itself, so later additions show in
 * what callers read. None of these collections is locked for use across threads.
 */
package com.seldevia.fc.client.search.impl.definition.query;

import com.seldevia.fc.client.DfIteratorWrapper;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfOrderConstraint;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfQueryScope;
import com.seldevia.fc.client.search.IDfSearchMetadataManager;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The query builder that the search service gives for an object type. Its expressions use the
 * default date format; the root expression set joins them with AND.
 */
public class DfQueryBuilder extends DfQueryDefinition implements IDfQueryBuilder
{
    public DfQueryBuilder(IDfSearchMetadataManager metadataMgr, String objectType)
    {
        super(metadataMgr);
        m_objectType = objectType;
    }

    public boolean isQueryBuilder()
    {
        return true;
    }

    public String getObjectType()
    {
        return m_objectType;
    }

    public void addResultAttribute(String attrName)
    {
        // Duplicates and nulls are kept as given, and getResultAttributes returns them in the
        // order they were added.
        m_resultAttributes.add(attrName);
    }

    public IDfEnumeration getResultAttributes()
    {
        return new DfIteratorWrapper(m_resultAttributes.iterator());
    }

    public void addOrderByAttribute(final String attrName, final boolean isAscending)
    {
        // Each sort key is a small anonymous constraint that captures the two final parameters;
        // keys come back in the order they were added.
        m_orderByAttributes.add(new IDfOrderConstraint()
        {
            public String getAttrName()
            {
                return attrName;
            }

            public boolean isAscending()
            {
                return isAscending;
            }
        });
    }

    public IDfEnumeration getOrderByAttributes()
    {
        // Adding a sort key while this enumeration is still being walked makes the ArrayList
        // iterator throw ConcurrentModificationException.
        return new DfIteratorWrapper(m_orderByAttributes.iterator());
    }

    public IDfExpressionSet getRootExpressionSet()
    {
        return m_rootExpressionSet;
    }

    public IDfExpressionSet newExpressionSet()
    {
        // Each call gives a new set with the default date format that is attached to nothing; the
        // builder does not keep it.
        return new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT);
    }

    public void addScope(IDfQueryScope scope)
    {
        m_scopes.add(scope);
    }

    public IDfEnumeration getScopes()
    {
        return new DfIteratorWrapper(m_scopes.iterator());
    }

    public void addFacetDefinition(DfFacetDefinition facetDefinition)
    {
        m_facetsDefinition.add(facetDefinition);
    }

    public Iterable<DfFacetDefinition> getFacetsDefinition()
    {
        // This returns the list itself, not a copy, so callers see facet definitions added later.
        return m_facetsDefinition;
    }

    public void setMaxResultsForFacets(Integer maxResultsForFacets)
    {
        // Null, the initial value, means nothing was set.
        m_maxResultsForFacets = maxResultsForFacets;
    }

    public Integer getMaxResultsForFacets()
    {
        return m_maxResultsForFacets;
    }

    public void setDatabaseSearchRequested(boolean isDatabaseSearchRequested)
    {
        m_isDatabaseSearchRequested = isDatabaseSearchRequested;
    }

    public boolean isDatabaseSearchRequested()
    {
        return m_isDatabaseSearchRequested;
    }

    public void setIncludeAllVersions(boolean includeAllVersions)
    {
        m_includeAllVersions = includeAllVersions;
    }

    public boolean isIncludeAllVersions()
    {
        return m_includeAllVersions;
    }

    public void setIncludeHiddenObjects(boolean includeHiddenObjects)
    {
        m_includeHiddenObjects = includeHiddenObjects;
    }

    public boolean isIncludeHiddenObjects()
    {
        return m_includeHiddenObjects;
    }

    private final String m_objectType;
    private final List<String> m_resultAttributes = new ArrayList<String>();
    private final List<IDfOrderConstraint> m_orderByAttributes = new ArrayList<IDfOrderConstraint>();
    /**
     * Final and created once per builder, so getRootExpressionSet always hands out this same
     * object. Unlike the sets from newExpressionSet, it is made with the two-argument constructor.
     */
    private final DfExpressionSet m_rootExpressionSet = new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT, 0);
    private final List<IDfQueryScope> m_scopes = new ArrayList<IDfQueryScope>();
    private final List<DfFacetDefinition> m_facetsDefinition = new ArrayList<DfFacetDefinition>();
    /**
     * Boxed so that null can stand for unset, apart from any number.
     */
    private Integer m_maxResultsForFacets;
    /**
     * All three flags start false until a setter is called.
     */
    private boolean m_isDatabaseSearchRequested;
    private boolean m_includeAllVersions;
    private boolean m_includeHiddenObjects;
}
