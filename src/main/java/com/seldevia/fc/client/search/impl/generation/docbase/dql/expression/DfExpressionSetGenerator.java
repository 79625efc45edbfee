/*
 * Turns an expression set into a DQL condition and a full-text condition. Each member is handed to
 * a generator chosen by its runtime type, and nested sets recurse through this same class. Each
 * member's result splits into two strings, which are collected separately and joined with the
 * set's operator. Members are always generated with root false, so their multi-part results come
 * back parenthesized; only the set itself honours its own root flag.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.expression;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;
import com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfRelativeDateExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfSimpleAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfValueListAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfValueRangeAttrExpression;
import com.seldevia.fc.client.search.impl.generation.common.DfDocExprStatus;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes an expression set for a DQL query: the DQL conditions of its attribute expressions and the
 * full-text conditions of its full-text terms are each joined with the operator of the set (implicit
 * = AND). The two kinds can only be joined by AND, since the query requires both.
 */
public class DfExpressionSetGenerator implements ExpressionGenerator
{
    private final IDfExpressionSet m_expressionSet;

    public DfExpressionSetGenerator(IDfExpressionSet expressionSet)
    {
        m_expressionSet = expressionSet;
    }

    public DfDocExprStatus getDocbaseExpression(boolean root, QueryContext queryContext) throws DfSearchException
    {
        String operator;
        // Operator codes 0 and -1 both give AND, and 1 gives OR. Any other code fails before any
        // member is generated.
        switch (m_expressionSet.getLogicalOperator())
        {
            case 0:
            case -1:
                operator = " AND ";
                break;
            case 1:
                operator = " OR ";
                break;
            default:
                throw new DfSearchException("INVALID_LOGICAL_OPERATOR", Integer.toString(m_expressionSet.getLogicalOperator()));
        }
        List<String> conditions = new ArrayList<String>();
        List<String> fullTextConditions = new ArrayList<String>();
        // A member can add to either list, to both or to neither; a null string means it has no
        // condition of that kind.
        for (IDfEnumeration e = m_expressionSet.getExpressions(); e.hasMoreElements();)
        {
            DfDocExprStatus status = getGenerator((IDfExpression) e.nextElement()).getDocbaseExpression(false, queryContext);
            if (status.getDocbaseExpression() != null)
                conditions.add(status.getDocbaseExpression());
            if (status.getFullTextExpression() != null)
                fullTextConditions.add(status.getFullTextExpression());
        }
        // For example, an OR set holding a = 1 and a full-text term throws here. The same set
        // under AND returns both strings.
        if (operator.equals(" OR ") && !conditions.isEmpty() && !fullTextConditions.isEmpty())
            throw new DfSearchException("FULLTEXT_OR_ATTRIBUTE_CONDITION");
        // Either half is null when no member produced a condition of that kind.
        return new DfDocExprStatus(join(conditions, operator, root), join(fullTextConditions, operator, root));
    }

    /**
     * The generator of a member of a set.
     */
    static ExpressionGenerator getGenerator(IDfExpression expression)
    {
        // The generator is picked by runtime type; a type matching none of these checks reaches
        // the IllegalArgumentException at the end.
        if (expression instanceof DfExpressionSet)
            return new DfExpressionSetGenerator((IDfExpressionSet) expression);
        if (expression instanceof DfSimpleAttrExpression)
            return new DfSimpleAttrExpressionGenerator((DfSimpleAttrExpression) expression);
        if (expression instanceof DfValueListAttrExpression)
            return new DfValueListAttrExpressionGenerator((DfValueListAttrExpression) expression);
        if (expression instanceof DfValueRangeAttrExpression)
            return new DfValueRangeAttrExpressionGenerator((DfValueRangeAttrExpression) expression);
        if (expression instanceof DfRelativeDateExpression)
            return new DfRelativeDateAttrExpressionGenerator((DfRelativeDateExpression) expression);
        if (expression instanceof DfFullTextExpression)
        {
            final DfFullTextExpression fullText = (DfFullTextExpression) expression;
            return new ExpressionGenerator()
            {
                public DfDocExprStatus getDocbaseExpression(boolean root, QueryContext queryContext)
                {
                    String value = fullText.getValue();
                    // A full-text member yields only a full-text string, and root is ignored. For
                    // example, the value foo, when negated, becomes NOT (foo).
                    return new DfDocExprStatus(null, fullText.isNotOperatorApplied() ? "NOT (" + value + ")" : value);
                }
            };
        }
        throw new IllegalArgumentException("Unsupported expression: " + expression);
    }

    private static String join(List<String> conditions, String operator, boolean root)
    {
        // Returning null rather than an empty string lets callers tell that no condition of this
        // kind exists.
        if (conditions.isEmpty())
            return null;
        StringBuilder result = new StringBuilder();
        for (String condition : conditions)
        {
            if (result.length() > 0)
                result.append(operator);
            result.append(condition);
        }
        // Parentheses are added only for more than one condition outside the root. For example,
        // [a, b] with OR gives (a OR b) when nested and a OR b at the root; a single condition is
        // never wrapped.
        return conditions.size() > 1 && !root ? "(" + result + ")" : result.toString();
    }
}
