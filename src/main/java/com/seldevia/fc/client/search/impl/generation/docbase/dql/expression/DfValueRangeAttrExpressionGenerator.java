/*
 * Validates a range expression and writes both bounds through the simple attribute generator,
 * joining them with AND. Only the attribute half of the result is set.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.expression;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.definition.expression.DfSimpleAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfValueRangeAttrExpression;
import com.seldevia.fc.client.search.impl.generation.common.DfDocExprStatus;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;

/**
 * Writes an attribute between two values, bounds included: "(a >= 1 AND a <= 5)"; for a repeated
 * attribute one value must lie in the range: "ANY (a >= 1 AND a <= 5)".
 */
class DfValueRangeAttrExpressionGenerator implements ExpressionGenerator
{
    private final DfValueRangeAttrExpression m_expression;

    DfValueRangeAttrExpressionGenerator(DfValueRangeAttrExpression expression)
    {
        m_expression = expression;
    }

    public DfDocExprStatus getDocbaseExpression(boolean root, QueryContext queryContext) throws DfSearchException
    {
        m_expression.validate();
        // The lower bound uses operation code 5 and the upper bound code 6. Both bounds use the
        // same attribute, data type and case setting.
        String range = bound(5, m_expression.getFromValue(), queryContext) + " AND "
                + bound(6, m_expression.getToValue(), queryContext);
        // The ANY wrapper is applied even at the root and already groups the two bounds, so a
        // repeated range is never wrapped twice.
        String text = m_expression.isRepeated() ? "ANY (" + range + ")" : root ? range : "(" + range + ")";
        return new DfDocExprStatus(text, null);
    }

    private String bound(int op, String value, QueryContext queryContext) throws DfSearchException
    {
        DfSimpleAttrExpression bound = new DfSimpleAttrExpression(m_expression.getDateFormat(), m_expression.getAttrName(),
                m_expression.getValueDataType(), op, m_expression.isCaseSensitive(), false, value);
        return new DfSimpleAttrExpressionGenerator(bound).getDocbaseExpression(false, queryContext).getDocbaseExpression();
    }
}
