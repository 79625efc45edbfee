package com.seldevia.fc.client.search;

import com.seldevia.fc.client.IDfEnumeration;

/**
 * A structured search: the object type, the result attributes (String), the order-by constraints
 * (IDfOrderConstraint), the root expression set, the scopes (IDfQueryScope) and the facets.
 */
public interface IDfQueryBuilder extends IDfQueryDefinition
{
    String getObjectType();

    IDfEnumeration getResultAttributes();

    IDfEnumeration getOrderByAttributes();

    IDfExpressionSet getRootExpressionSet();

    /** A new expression set with the builder's date format, not attached to the builder. */
    IDfExpressionSet newExpressionSet();

    IDfEnumeration getScopes();

    Iterable<DfFacetDefinition> getFacetsDefinition();

    /** The most values per facet, or null for the source's default. */
    Integer getMaxResultsForFacets();

    /** True when only the database is to be searched, not the full-text index. */
    boolean isDatabaseSearchRequested();

    boolean isIncludeAllVersions();

    boolean isIncludeHiddenObjects();
}
