package com.seldevia.fc.client.search.impl.generation.docbase.xquery.common;

import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.IDfOrderConstraint;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What an XQuery is generated from: the path-node tree of its conditions, the searched type, the
 * attributes returned (mapped aliases carry their XPath), the order and the facets; whether it can
 * run at all (not when every location searched is unreachable).
 */
public class XQueryStructure
{
    public XQueryStructure(PathNode rootPathNode, List<IDfOrderConstraint> orderByAttributes,
            Iterable<DfFacetDefinition> facetsDefinition, String searchedObjectType, Collection<SelectAttribute> resultAttributes,
            List<String> objectTypes)
    {
        m_rootPathNode = rootPathNode;
        m_orderByAttributes = orderByAttributes;
        m_facetsDefinition = facetsDefinition;
        m_searchedObjectType = searchedObjectType;
        m_resultAttributes = resultAttributes;
        m_objectTypes = objectTypes;
    }

    public PathNode getRootPathNode()
    {
        return m_rootPathNode;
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
        return m_searchedObjectType;
    }

    public Collection<SelectAttribute> getResultAttributes()
    {
        return m_resultAttributes;
    }

    public List<String> getObjectTypes()
    {
        return m_objectTypes;
    }

    public boolean isExecutableQuery()
    {
        return m_isExecutableQuery;
    }

    public void setIsExecutableQuery(boolean isExecutableQuery)
    {
        m_isExecutableQuery = isExecutableQuery;
    }

    /** The selected aliases an object may have several values of. */
    public void setCardinalityManyAttributes(Set<String> attributes)
    {
        m_cardinalityManyAttributes = attributes;
    }

    public boolean isMappedCardinalityManyAttribute(String attribute)
    {
        return m_cardinalityManyAttributes.contains(attribute);
    }

    /** The selected aliases: name in the query to alias path. */
    public void setAliasNameMappings(Map<String, String> aliasNameMappings)
    {
        m_aliasNameMappings = aliasNameMappings;
    }

    public Map<String, String> getAliasNameMappings()
    {
        return m_aliasNameMappings;
    }

    private final PathNode m_rootPathNode;
    private final List<IDfOrderConstraint> m_orderByAttributes;
    private final Iterable<DfFacetDefinition> m_facetsDefinition;
    private final String m_searchedObjectType;
    private final Collection<SelectAttribute> m_resultAttributes;
    private final List<String> m_objectTypes;
    private boolean m_isExecutableQuery = true;
    private Set<String> m_cardinalityManyAttributes = Collections.emptySet();
    private Map<String, String> m_aliasNameMappings = Collections.emptyMap();
}
