package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import com.seldevia.fc.common.DfException;

/**
 * A node of the where clause of a complex query: a condition (QueryPart) or a combination of
 * conditions (BooleanExpressionNode).
 */
public interface IBooleanCondition
{
    void acceptVisitor(IBooleanConditionVisitor visitor) throws DfException;
}
