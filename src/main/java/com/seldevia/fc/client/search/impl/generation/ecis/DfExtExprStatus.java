package com.seldevia.fc.client.search.impl.generation.ecis;

/**
 * What an expression gives for one attribute of an external query: the constraint's value, and
 * whether it asks for something to be present (false when all its terms are negated).
 */
public class DfExtExprStatus
{
    public DfExtExprStatus(String expression, boolean positive)
    {
        m_expression = expression;
        m_positive = positive;
    }

    public String getExpression()
    {
        return m_expression;
    }

    public boolean isPositive()
    {
        return m_positive;
    }

    private final String m_expression;
    private final boolean m_positive;
}
