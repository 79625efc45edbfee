/*
 * Tests the expression's interfaces in a fixed order (set, full-text, then attribute), and the
 * first match wins, so an object implementing several is handled as the earliest kind. Any other
 * kind, and null, fails with ECI_UNSUPPORTED_EXPR.
 */
package com.seldevia.fc.client.search.impl.generation.ecis;

import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.IDfAttrExpression;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfFullTextExpression;

/**
 * The external-query generator of an expression, by its kind.
 */
public final class EcisExpressionGeneratorFactory
{
    private EcisExpressionGeneratorFactory()
    {
    }

    public static EcisExpressionGenerator getGenerator(IDfExpression expression) throws DfQueryGenerationException
    {
        if (expression instanceof IDfExpressionSet)
            return new EcisExpressionSetGenerator((IDfExpressionSet) expression);
        if (expression instanceof IDfFullTextExpression)
            return new EcisFullTextExpressionGenerator((IDfFullTextExpression) expression);
        if (expression instanceof IDfAttrExpression)
            return new EcisAttrExpressionGenerator((IDfAttrExpression) expression);
        throw new DfQueryGenerationException("ECI_UNSUPPORTED_EXPR");
    }
}
