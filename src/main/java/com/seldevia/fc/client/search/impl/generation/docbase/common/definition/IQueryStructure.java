package com.seldevia.fc.client.search.impl.generation.docbase.common.definition;

import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfOrderConstraint;

import java.util.Collection;
import java.util.List;

/**
 * What a query statement is generated from: the types searched (the first is the searched type),
 * the attributes returned, the conditions (root expression set), the order and the facets.
 */
public interface IQueryStructure
{
    /** True when the conditions hold a full-text term. */
    boolean containsFullText();

    IDfExpressionSet getRootExpressionSet();

    List<IDfOrderConstraint> getOrderByAttributes();

    Iterable<DfFacetDefinition> getFacetsDefinition();

    String getSearchedObjectType();

    Collection<SelectAttribute> getResultAttributes();

    List<String> getObjectTypes();
}
