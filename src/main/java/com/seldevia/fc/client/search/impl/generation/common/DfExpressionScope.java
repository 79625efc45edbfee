package com.seldevia.fc.client.search.impl.generation.common;

import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfQueryScope;

/**
 * A scope of a query builder given as an expression that the results of its source must also
 * satisfy; the repository query generators add it to the root expression.
 */
public class DfExpressionScope implements IDfQueryScope
{
    public static final int EXPRESSION_SCOPE = 2;

    private final String m_source;
    private final IDfExpression m_expression;

    public DfExpressionScope(String source, IDfExpression expression)
    {
        m_source = source;
        m_expression = expression;
    }

    public int getScopeType()
    {
        return EXPRESSION_SCOPE;
    }

    public String getSource()
    {
        return m_source;
    }

    public IDfExpression getExpression()
    {
        return m_expression;
    }
}
