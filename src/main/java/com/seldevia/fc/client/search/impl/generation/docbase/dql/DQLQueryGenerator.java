package com.seldevia.fc.client.search.impl.generation.docbase.dql;

import com.seldevia.fc.client.search.IDfOrderConstraint;
import com.seldevia.fc.client.search.impl.generation.common.DfDocExprStatus;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.ComputedAttributes;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.IQueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.TypeUtil;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.expression.DfExpressionSetGenerator;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes the DQL statement of a query structure:
 * {@code SELECT [hint] <attributes> FROM <type> [(ALL)][, <type>...] [<search clause>] [WHERE
 * <conditions>] [ORDER BY <attribute> ASC|DESC, ...] [ENABLE (<hint>)]}. The attributes are the
 * structure's result attributes (r_object_id when it has none; attributes computed by the index
 * are left out); (ALL) follows the searched type when all versions are wanted; the conditions are
 * those of the root expression set, then "a_is_hidden = FALSE" unless hidden objects are wanted
 * (where the searched type has the attribute), then any further conditions. Full-text terms are
 * not written: they are the full-text generator's (FTQueryGenerator).
 */
public class DQLQueryGenerator
{
    private static final DQLQueryGenerator s_instance = new DQLQueryGenerator();

    protected DQLQueryGenerator()
    {
    }

    public static DQLQueryGenerator getInstance()
    {
        return s_instance;
    }

    public String getQueryStatement(IQueryStructure queryStructure, QueryContext queryContext) throws DfException
    {
        return getQueryStatement(queryStructure, queryContext, Collections.emptyList());
    }

    /**
     * @param additionalConditions further DQL conditions (String) ANDed with the structure's
     */
    public String getQueryStatement(IQueryStructure queryStructure, QueryContext queryContext, List additionalConditions)
            throws DfException
    {
        StringBuilder dql = new StringBuilder(256).append("SELECT ");
        if (queryContext.getSelectHint() != null)
            dql.append(queryContext.getSelectHint()).append(' ');
        appendSelectList(dql, queryStructure);
        dql.append(" FROM ");
        List<String> types = queryStructure.getObjectTypes();
        boolean joined = types.size() > 1;
        for (int i = 0; i < types.size(); i++)
        {
            if (i > 0)
                dql.append(", ");
            dql.append(types.get(i));
            if (i == 0 && queryContext.isIncludeAllVersions() && hasAttribute(types.get(0), "i_has_folder", queryContext))
                dql.append(" (ALL)");
        }
        DfDocExprStatus status = queryStructure.getRootExpressionSet() == null ? new DfDocExprStatus(null, null)
                : new DfExpressionSetGenerator(queryStructure.getRootExpressionSet()).getDocbaseExpression(true, queryContext);
        appendSearchClause(dql, queryStructure, status.getFullTextExpression(), queryContext);
        List<String> conditions = new ArrayList<String>();
        if (status.getDocbaseExpression() != null)
            conditions.add(status.getDocbaseExpression());
        if (!queryContext.isIncludeHiddenObjects() && hasAttribute(types.get(0), "a_is_hidden", queryContext))
            conditions.add((joined ? types.get(0) + "." : "") + "a_is_hidden = FALSE");
        for (Object condition : additionalConditions)
            conditions.add((String) condition);
        for (int i = 0; i < conditions.size(); i++)
        {
            dql.append(i == 0 ? " WHERE " : " AND ");
            dql.append(conditions.size() > 1 ? "(" + conditions.get(i) + ")" : conditions.get(i));
        }
        List<IDfOrderConstraint> orderBy = queryStructure.getOrderByAttributes();
        for (int i = 0; i < orderBy.size(); i++)
        {
            dql.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i).getAttrName())
                    .append(orderBy.get(i).isAscending() ? " ASC" : " DESC");
        }
        if (queryContext.getDQLHint() != null)
            dql.append(" ENABLE (").append(queryContext.getDQLHint()).append(')');
        return dql.toString();
    }

    /**
     * Writes the search clause of the full-text condition; this generator writes none (the
     * full-text terms are dropped: a DQL query searches attributes only).
     */
    protected void appendSearchClause(StringBuilder dql, IQueryStructure queryStructure, String fullTextCondition,
            QueryContext queryContext) throws DfException
    {
        if (fullTextCondition != null && DfLogger.isDebugEnabled(this))
            DfLogger.debug(this, "Full-text terms left out of a DQL query: " + fullTextCondition, null, null);
    }

    /** The select item of a result attribute, or null when it is no column of the query (a computed one). */
    protected String getSelectItem(SelectAttribute attribute)
    {
        return ComputedAttributes.isIndexerComputedAttribute(attribute.getAttribute())
                || ComputedAttributes.isContentServerComputedAttribute(attribute.getAttribute()) ? null : attribute.toDql();
    }

    private void appendSelectList(StringBuilder dql, IQueryStructure queryStructure)
    {
        Set<String> items = new LinkedHashSet<String>();
        for (SelectAttribute attribute : queryStructure.getResultAttributes())
        {
            String item = getSelectItem(attribute);
            if (item != null)
                items.add(item);
        }
        if (items.isEmpty())
            items.add("r_object_id");
        boolean first = true;
        for (String item : items)
        {
            dql.append(first ? "" : ", ").append(item);
            first = false;
        }
    }

    /** Whether the type has the attribute; false for a table that is no type. */
    private static boolean hasAttribute(String type, String attribute, QueryContext queryContext)
    {
        try
        {
            return TypeUtil.isSupportedAttribute(type, attribute, queryContext);
        }
        catch (DfException e)
        {
            return false;
        }
    }
}
