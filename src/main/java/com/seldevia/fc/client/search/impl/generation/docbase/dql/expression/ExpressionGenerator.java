package com.seldevia.fc.client.search.impl.generation.docbase.dql.expression;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.generation.common.DfDocExprStatus;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;

/**
 * Writes one expression of a search definition for a DQL query.
 */
interface ExpressionGenerator
{
    /**
     * @param root true for the root of the where clause, which needs no enclosing parentheses
     */
    DfDocExprStatus getDocbaseExpression(boolean root, QueryContext queryContext) throws DfSearchException;
}
