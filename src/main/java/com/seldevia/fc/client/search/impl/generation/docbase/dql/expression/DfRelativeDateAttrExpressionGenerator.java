/*
 * Turns a relative date expression into an equivalent simple attribute expression and lets the
 * simple generator write it.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.expression;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.definition.expression.DfRelativeDateExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfSimpleAttrExpression;
import com.seldevia.fc.client.search.impl.generation.common.DfDocExprStatus;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;

/**
 * Writes a date attribute compared with the current time shifted as the expression says, the date
 * being computed when the query is written.
 */
class DfRelativeDateAttrExpressionGenerator implements ExpressionGenerator
{
    private final DfRelativeDateExpression m_expression;

    DfRelativeDateAttrExpressionGenerator(DfRelativeDateExpression expression)
    {
        m_expression = expression;
    }

    public DfDocExprStatus getDocbaseExpression(boolean root, QueryContext queryContext) throws DfSearchException
    {
        // Validation runs before the conversion, so an invalid expression fails here rather than
        // inside the simple generator.
        m_expression.validate();
        // The value data type is fixed to 4 and case sensitivity to false. Date format, attribute
        // name, operation, repetition and value carry over.
        DfSimpleAttrExpression date = new DfSimpleAttrExpression(m_expression.getJavaDateFormat(), m_expression.getAttrName(), 4,
                m_expression.getSearchOperationCode(), false, m_expression.isRepeated(), m_expression.getValue());
        // The root flag is passed through, so parenthesizing follows the caller's position.
        return new DfSimpleAttrExpressionGenerator(date).getDocbaseExpression(root, queryContext);
    }
}
