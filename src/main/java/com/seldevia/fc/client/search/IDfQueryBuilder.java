package com.seldevia.fc.client.search;

import com.seldevia.fc.client.IDfEnumeration;

/**
 * A structured search: the object type, the result attributes (String), the order-by constraints
 * (IDfOrderConstraint), the root expression set, the scopes (IDfQueryScope) and the facets.
 */
public interface IDfQueryBuilder extends IDfQueryDefinition
{
    String getObjectType();

    void addResultAttribute(String attrName);

    IDfEnumeration getResultAttributes();

    void addOrderByAttribute(String attrName, boolean isAscending);

    IDfEnumeration getOrderByAttributes();

    IDfExpressionSet getRootExpressionSet();

    /** A new expression set with the builder's date format, not attached to the builder. */
    IDfExpressionSet newExpressionSet();

    void addScope(IDfQueryScope scope);

    IDfEnumeration getScopes();

    void addFacetDefinition(DfFacetDefinition facetDefinition);

    Iterable<DfFacetDefinition> getFacetsDefinition();

    void setMaxResultsForFacets(Integer maxResultsForFacets);

    /** The most values per facet, or null for the source's default. */
    Integer getMaxResultsForFacets();

    void setDatabaseSearchRequested(boolean isDatabaseSearchRequested);

    /** True when only the database is to be searched, not the full-text index. */
    boolean isDatabaseSearchRequested();

    void setIncludeAllVersions(boolean includeAllVersions);

    boolean isIncludeAllVersions();

    void setIncludeHiddenObjects(boolean includeHiddenObjects);

    boolean isIncludeHiddenObjects();
}
