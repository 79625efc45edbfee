package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.IDfOrderConstraint;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.ISearchInterface;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RetrievedAliasInformation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A query builder mapped onto a search interface: the selected attributes (plain ones, and query
 * parts still to be mapped), the aliases selected, the where clause as a tree of conditions, the
 * order and the facets.
 */
public class ComplexQuery
{
    public ComplexQuery(ISearchInterface searchInterface)
    {
        m_searchInterface = searchInterface;
    }

    public RepositoryType getRootRepositoryType()
    {
        return m_searchInterface.getRootType();
    }

    public void addResultAttribute(SelectAttribute attribute)
    {
        m_selectAttributes.add(attribute);
    }

    public List<SelectAttribute> getSelectAttributes()
    {
        return m_selectAttributes;
    }

    public void addSelectQueryPart(QueryPart queryPart)
    {
        m_selectQueryParts.add(queryPart);
    }

    public List<QueryPart> getSelectQueryParts()
    {
        return m_selectQueryParts;
    }

    public void addObjectType(String objectType)
    {
        if (!m_objectTypes.contains(objectType))
            m_objectTypes.add(objectType);
    }

    public List<String> getObjectTypes()
    {
        return m_objectTypes;
    }

    /** Records an alias selected under the name. */
    public void addAlias(RetrievedAliasInformation aliasInformation, String aliasName)
    {
        m_aliasNameMappings.put(aliasName, aliasInformation.getAliasPath());
        if (aliasInformation.isMany())
            m_cardinalityManyAttributes.add(aliasName);
    }

    /** The selected aliases: name in the query to alias path. */
    public Map<String, String> getAliasNameMappings()
    {
        return m_aliasNameMappings;
    }

    /** The selected aliases an object may have several values of. */
    public Set<String> getCardinalityManyAttributes()
    {
        return m_cardinalityManyAttributes;
    }

    public void setOrderBy(IDfEnumeration orderByAttributes)
    {
        m_orderByConstraints.clear();
        while (orderByAttributes.hasMoreElements())
            m_orderByConstraints.add((IDfOrderConstraint) orderByAttributes.nextElement());
    }

    public List<IDfOrderConstraint> getOrderByConstraints()
    {
        return m_orderByConstraints;
    }

    public void setFacetsDefinition(Iterable<DfFacetDefinition> facetsDefinition)
    {
        m_facetsDefinitions.clear();
        for (DfFacetDefinition facet : facetsDefinition)
            m_facetsDefinitions.add(facet);
    }

    public List<DfFacetDefinition> getFacetsDefinitions()
    {
        return m_facetsDefinitions;
    }

    public void setRootBooleanExpressionNode(BooleanExpressionNode root)
    {
        m_root = root;
    }

    public BooleanExpressionNode getRootBooleanExpressionNode()
    {
        return m_root;
    }

    /** The where clause. */
    public BooleanExpressionNode getRootExpression()
    {
        return m_root;
    }

    /**
     * True when the query is to use the full-text index: the context searches full text and the
     * where clause has full-text terms, or conditions that only the index can answer (aliases only
     * in the full-text mapping, or with an FT where mapping).
     */
    public boolean isFulltextQueryPossible(QueryContext context)
    {
        return context.getFullTextSettings().isFullTextSearch() && m_root != null && needsIndex(m_root);
    }

    private static boolean needsIndex(BooleanExpressionNode node)
    {
        if (!node.getFulltextExpressions().isEmpty())
            return true;
        for (IBooleanCondition child : node.getChildren())
        {
            if (child instanceof BooleanExpressionNode ? needsIndex((BooleanExpressionNode) child)
                    : ((QueryPart) child).getAlias() != null && (((QueryPart) child).getAlias().isOnlyFullText()
                            || ((QueryPart) child).getAlias().getFtWhereMapping() != null))
                return true;
        }
        return false;
    }

    private final ISearchInterface m_searchInterface;
    private final List<SelectAttribute> m_selectAttributes = new ArrayList<SelectAttribute>();
    private final List<QueryPart> m_selectQueryParts = new ArrayList<QueryPart>();
    private final List<String> m_objectTypes = new ArrayList<String>();
    private final Map<String, String> m_aliasNameMappings = new LinkedHashMap<String, String>();
    private final Set<String> m_cardinalityManyAttributes = new HashSet<String>();
    private final List<IDfOrderConstraint> m_orderByConstraints = new ArrayList<IDfOrderConstraint>();
    private final List<DfFacetDefinition> m_facetsDefinitions = new ArrayList<DfFacetDefinition>();
    private BooleanExpressionNode m_root;
}
