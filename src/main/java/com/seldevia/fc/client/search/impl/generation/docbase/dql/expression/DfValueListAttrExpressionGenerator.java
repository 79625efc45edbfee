/*
 * Validates a value-list expression and writes it either as one IN list or as one simple condition
 * per value, joined by AND or OR. Each per-value condition reuses the simple attribute generator.
 * Only the attribute half of the result is filled; the full-text half is always null.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.expression;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.definition.expression.DfSimpleAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfValueListAttrExpression;
import com.seldevia.fc.client.search.impl.generation.common.DfDocExprStatus;
import com.seldevia.fc.client.search.impl.generation.common.DfQueryGenerationUtil;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes an attribute compared with a list of values: "a IN (v1,v2)" (11), "a NOT IN (v1,v2)" (12,
 * "NOT ANY a IN" for a repeated attribute); any other operation holds for one of the values (for all
 * of them when it negates: 2, 9).
 */
class DfValueListAttrExpressionGenerator extends DfAttrExpressionGenerator implements ExpressionGenerator
{
    private final DfValueListAttrExpression m_expression;

    DfValueListAttrExpressionGenerator(DfValueListAttrExpression expression)
    {
        super(expression);
        m_expression = expression;
    }

    public DfDocExprStatus getDocbaseExpression(boolean root, QueryContext queryContext) throws DfSearchException
    {
        m_expression.validate();
        List<String> values = new ArrayList<String>();
        for (IDfEnumeration e = m_expression.getValues(); e.hasMoreElements();)
            values.add((String) e.nextElement());
        int op = m_expression.getSearchOperationCode();
        boolean ftDQLEnabled = queryContext.getFullTextSettings().isFTDQLEnabled();
        StringBuffer buffer = new StringBuffer(50);
        // Only operations 11 and 12 produce a single IN list; every other code falls through to
        // the per-value loop below.
        if (op == 11 || op == 12)
        {
            // With FTDQL enabled, a negated IN on a repeated attribute is refused before anything
            // is written.
            if (op == 12 && ftDQLEnabled && m_expression.isRepeated())
                throwInvalidSearchOpFTDQL();
            appendAttrName(buffer, ftDQLEnabled);
            if (op == 12)
            {
                if (m_expression.isRepeated())
                    buffer.insert(0, "NOT ");
                else
                    buffer.append(" NOT");
            }
            buffer.append(" IN (");
            for (int i = 0; i < values.size(); i++)
            {
                if (i > 0)
                    buffer.append(',');
                // Quotes in each value are escaped before appendDqlValue writes it.
                appendDqlValue(DfQueryGenerationUtil.escapeQuote(values.get(i)), buffer, queryContext);
            }
            buffer.append(')');
            return new DfDocExprStatus(buffer.toString(), null);
        }
        // Negating codes 2 and 9 need every value to hold, so they join with AND. For example,
        // code 2 with values x and y gives (cx AND cy) when not at the root.
        String operator = op == 2 || op == 9 ? " AND " : " OR ";
        for (String value : values)
        {
            DfSimpleAttrExpression single = new DfSimpleAttrExpression(m_expression.getDateFormat(), m_expression.getAttrName(),
                    m_expression.getValueDataType(), op, m_expression.isCaseSensitive(), m_expression.isRepeated(), value);
            if (buffer.length() > 0)
                buffer.append(operator);
            // Each value's condition is generated as a non-root member, and only its attribute
            // half is taken.
            buffer.append(new DfSimpleAttrExpressionGenerator(single).getDocbaseExpression(false, queryContext).getDocbaseExpression());
        }
        // A single value is never parenthesized, and neither is a result at the root.
        String text = values.size() > 1 && !root ? "(" + buffer + ")" : buffer.toString();
        return new DfDocExprStatus(text, null);
    }
}
