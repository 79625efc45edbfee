package com.seldevia.fc.client.search.impl.rater.eval;

/**
 * Rates text entries against one expression, through a shared AttrExprEvaluator.
 */
public abstract class ExpressionEvaluator
{
    protected ExpressionEvaluator(AttrExprEvaluator attrExprEvaluator)
    {
        m_attrExprEvaluator = attrExprEvaluator;
    }

    public AttrExprEvaluator getAttrExprEvaluator()
    {
        return m_attrExprEvaluator;
    }

    /** The score of the entry: 0 when it does not match, positive when it does. */
    public abstract int evaluate(TextEntry textEntry);

    private final AttrExprEvaluator m_attrExprEvaluator;
}
