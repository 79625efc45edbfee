package com.seldevia.fc.client.search.impl.rater.eval;

import com.seldevia.fc.client.search.DfExpressionVisitor;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfValueRangeAttrExpression;
import com.seldevia.fc.common.DfException;

/**
 * Makes the evaluator of an expression.
 */
public final class ExpressionEvaluatorFactory
{
    private ExpressionEvaluatorFactory()
    {
    }

    /** The evaluator of the expression, or null for a kind of expression that is not rated. */
    public static ExpressionEvaluator newEvaluator(IDfExpression expression, final AttrExprEvaluator attrExprEvaluator)
            throws DfException
    {
        final ExpressionEvaluator[] evaluator = new ExpressionEvaluator[1];
        expression.acceptVisitor(new DfExpressionVisitor()
        {
            @Override
            public void visit(IDfValueRangeAttrExpression rangeExpression)
            {
                evaluator[0] = new ValueRangeAttrEvaluator(attrExprEvaluator, rangeExpression);
            }
        });
        return evaluator[0];
    }
}
