package com.seldevia.fc.client.search.impl.generation.docbase.dql.sco;

import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.PostQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The DQL structure of a complex query: the main query on the root type (its conditions, and for a
 * full-text query the topic tree of the conditions the index answers), the post-queries that read
 * the selected aliases of joined types, and how result columns become aliases.
 */
public class MappedQueryStructure extends QueryStructure
{
    /** The topic tree of the full-text conditions (null: none). */
    public void setVqlRoot(SetNode vqlRoot)
    {
        m_vqlRoot = vqlRoot;
    }

    public SetNode getVqlRoot()
    {
        return m_vqlRoot;
    }

    /** True when the topic tree holds a condition. */
    public boolean containsVql()
    {
        return m_vqlRoot != null && hasConstraint(m_vqlRoot);
    }

    @Override
    public boolean containsFullText()
    {
        return containsVql() || super.containsFullText();
    }

    /**
     * False when the conditions are known to match nothing: a condition answered by a pre-query
     * that found no rows holds for the whole query (the FALSE constraint of the top AND set).
     */
    public boolean canQueryBeGenerated()
    {
        if (m_vqlRoot == null || m_vqlRoot.getOperator() != SetNode.OPERATOR_SET.AND)
            return true;
        for (PathNode element : m_vqlRoot.getElements())
            if (element instanceof ValueNodeConstraint && ((ValueNodeConstraint) element).getType() == 0
                    && ((ValueNodeConstraint) element).getValue().contains("FALSE"))
                return false;
        return true;
    }

    public void addPostQuery(PostQuery postQuery)
    {
        m_postQueries.add(postQuery);
    }

    public Collection<PostQuery> getPostQueries()
    {
        return m_postQueries;
    }

    /** Makes the column a result named as the alias; with many, its values over the rows of an object are merged. */
    public void mapAttribute(String column, String alias, boolean isMany)
    {
        m_attributeAliases.put(column, alias);
        if (isMany)
            m_cardinalityManyAttributes.add(column);
    }

    public boolean isMappedCardinalityManyAttribute(String column)
    {
        return m_cardinalityManyAttributes.contains(column);
    }

    public boolean isAttributeMapped(String column)
    {
        return m_attributeAliases.containsKey(column);
    }

    /** The alias of a mapped column (the column itself when not mapped). */
    public String getAttributeAlias(String column)
    {
        String alias = m_attributeAliases.get(column);
        return alias == null ? column : alias;
    }

    private static boolean hasConstraint(SetNode set)
    {
        for (PathNode element : set.getElements())
        {
            if (!(element instanceof SetNode) || hasConstraint((SetNode) element))
                return true;
        }
        return false;
    }

    private SetNode m_vqlRoot;
    private final List<PostQuery> m_postQueries = new ArrayList<PostQuery>();
    private final Map<String, String> m_attributeAliases = new HashMap<String, String>();
    private final Set<String> m_cardinalityManyAttributes = new HashSet<String>();
}
