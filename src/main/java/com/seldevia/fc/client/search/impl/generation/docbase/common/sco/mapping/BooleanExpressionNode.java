/*
 * Holds one node of a where-clause tree: a fixed operator code, child conditions in insertion
 * order, and full-text expressions kept apart from the children. Visitors reach it through
 * acceptVisitor; the visitor itself decides whether to descend into the children.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import com.seldevia.fc.client.search.IDfFullTextExpression;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions and full-text terms joined by a logical operator (0 AND, 1 OR, -1 implicit).
 */
public class BooleanExpressionNode implements IBooleanCondition
{
    public BooleanExpressionNode(int operator)
    {
        m_operator = operator;
    }

    public int getOperator()
    {
        return m_operator;
    }

    public void addChild(IBooleanCondition child)
    {
        m_children.add(child);
    }

    /**
     * The live list, not a copy: WhereClauseAnalyzer and ComplexQuery walk it in order, and
     * anything added here becomes part of the tree.
     */
    public List<IBooleanCondition> getChildren()
    {
        return m_children;
    }

    public void addFulltextExpression(IDfFullTextExpression expression)
    {
        m_fulltextExpressions.add(expression);
    }

    public List<IDfFullTextExpression> getFulltextExpressions()
    {
        return m_fulltextExpressions;
    }

    /**
     * Double dispatch: since this is statically a BooleanExpressionNode, the visit overload for
     * nodes is chosen.
     */
    public void acceptVisitor(IBooleanConditionVisitor visitor) throws DfException
    {
        visitor.visit(this);
    }

    private final int m_operator;
    private final List<IBooleanCondition> m_children = new ArrayList<IBooleanCondition>();
    private final List<IDfFullTextExpression> m_fulltextExpressions = new ArrayList<IDfFullTextExpression>();
}
