/*
 * Visits where-clause nodes by double dispatch: each node's acceptVisitor calls the overload for
 * its own class.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import com.seldevia.fc.common.DfException;

public interface IBooleanConditionVisitor
{
    void visit(BooleanExpressionNode booleanExpressionNode) throws DfException;

    void visit(QueryPart queryPart) throws DfException;
}
