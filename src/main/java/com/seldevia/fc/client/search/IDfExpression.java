package com.seldevia.fc.client.search;

import com.seldevia.fc.common.DfException;

/**
 * A node of a search expression tree.
 */
public interface IDfExpression
{
    /** 1 for an expression set, 2 for a full-text term, 3 for an attribute expression. */
    int getExpressionType();

    void acceptVisitor(DfExpressionVisitor visitor) throws DfException;
}
