package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.TypeUtil;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.IAlias;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;
import com.seldevia.fc.common.DfException;

/**
 * One attribute of a complex query, selected (no expression) or in a condition (its expression):
 * an attribute of the root type, or an alias with the join path from the root type to the alias's
 * type (null when the alias is of the root type and needs no special values).
 */
public class QueryPart implements IBooleanCondition
{
    public QueryPart(String attribute, DfAttrExpression expression, RepositoryType rootType)
    {
        this(null, attribute, null, expression, false, rootType);
    }

    public QueryPart(IAlias alias, String aliasPath, JoinPath joinPath, DfAttrExpression expression, boolean isMany,
            RepositoryType rootType)
    {
        m_alias = alias;
        m_aliasName = aliasPath;
        m_joinPath = joinPath;
        m_expression = expression;
        m_isMany = isMany;
        m_rootType = rootType;
    }

    public void setUserDefinedSuffix(String suffix)
    {
        m_userDefinedSuffix = suffix;
    }

    public String getUserDefinedSuffix()
    {
        return m_userDefinedSuffix;
    }

    /** The alias, or null for an attribute of the root type. */
    public IAlias getAlias()
    {
        return m_alias;
    }

    /** The alias path, or the attribute. */
    public String getAliasName()
    {
        return m_aliasName;
    }

    public JoinPath getJoinPath()
    {
        return m_joinPath;
    }

    public DfAttrExpression getInitialExpression()
    {
        return m_expression;
    }

    public boolean isMany()
    {
        return m_isMany;
    }

    public RepositoryType getRootType()
    {
        return m_rootType;
    }

    /** The name of the mapped type in queries. */
    public String getRepositoryTypeAlias(RepositoryType type)
    {
        return type.getName();
    }

    /** The attribute of the part in the type it is mapped to. */
    public String getMappedAttribute()
    {
        return m_alias == null ? m_aliasName : m_alias.getMappedAttribute();
    }

    public RepositoryType getMappedTable()
    {
        return m_alias == null ? m_rootType : m_alias.getMappedTable();
    }

    /**
     * True when an object can have several values of the part: of cardinality many, or repeating in
     * its type; with ftWhereMapping, of the attribute of its FT where mapping ("type.attribute").
     */
    public boolean isRepeatingAttribute(QueryContext context, boolean ftWhereMapping) throws DfException
    {
        String type = getMappedTable().getName();
        String attribute = getMappedAttribute();
        if (ftWhereMapping && m_alias != null && m_alias.getFtWhereMapping() != null)
        {
            String mapping = m_alias.getFtWhereMapping();
            int dot = mapping.indexOf('.');
            type = mapping.substring(0, dot);
            attribute = mapping.substring(dot + 1);
        }
        return m_isMany || TypeUtil.isRepeating(type, attribute, context);
    }

    /** The part as a selected attribute of its mapped type, returned under its alias name. */
    public SelectAttribute getSelectAttribute()
    {
        if (m_alias == null)
            return new SelectAttribute(m_rootType.getName(), m_aliasName);
        String type = getRepositoryTypeAlias(m_alias.getMappedTable());
        return new SelectAttribute(m_alias.getMappedTable().getName(), type, m_alias.getMappedAttribute(), m_aliasName);
    }

    /** Conditions that restrict the same rows of the path's types share a join (see WhereClauseAnalyzer). */
    public void setJoinLeader(QueryPart leader)
    {
        m_joinLeader = leader;
    }

    /** The part whose join this part shares (itself when it shares none). */
    public QueryPart getJoinLeader()
    {
        return m_joinLeader == null ? this : m_joinLeader;
    }

    public void acceptVisitor(IBooleanConditionVisitor visitor) throws DfException
    {
        visitor.visit(this);
    }

    private final IAlias m_alias;
    private final String m_aliasName;
    private final JoinPath m_joinPath;
    private final DfAttrExpression m_expression;
    private final boolean m_isMany;
    private final RepositoryType m_rootType;
    private String m_userDefinedSuffix;
    private QueryPart m_joinLeader;
}
