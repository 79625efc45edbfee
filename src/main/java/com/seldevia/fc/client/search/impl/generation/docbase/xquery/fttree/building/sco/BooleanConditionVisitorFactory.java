/*
 * Chooses how to build a full-text path node tree for a boolean condition by visitor dispatch. The
 * static entry point creates a fresh factory and asks the condition to accept it. The condition's
 * accept step is expected to call one of the two visit overloads, which stores either an
 * expression-node generator or a query-part generator in a field. newGenerator then returns that
 * generator, and it builds the tree under the given parent set node.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.sco;

import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.BooleanExpressionNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.IBooleanCondition;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.IBooleanConditionVisitor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.QueryPart;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.PathNodeGenerator;
import com.seldevia.fc.common.DfException;

public class BooleanConditionVisitorFactory implements IBooleanConditionVisitor
{

    /**
     * Holds the generator picked by whichever visit overload ran, and is read only after
     * acceptVisitor returns.
     */
    private PathNodeGenerator m_generator;

	public static PathNode getPathNodeTree(IBooleanCondition pBooleanCondition, SetNode pParentSetNode, QueryContext context)
            throws DfException
    {
        // A new factory per call keeps m_generator from being shared, including across the nested
        // calls made while child conditions are built.
        PathNodeGenerator aGenerator = (new BooleanConditionVisitorFactory())
                                              .newGenerator(pBooleanCondition);
        return aGenerator.getPathNodeTree(pParentSetNode, context);
    }

    private PathNodeGenerator newGenerator(IBooleanCondition pBooleanCondition) throws DfException
    {
        pBooleanCondition.acceptVisitor(this);
        // Stays null unless acceptVisitor invoked one of the visit methods below.
        return m_generator;
    }

    @Override
	public void visit(BooleanExpressionNode pBooleanExpressionNode) throws DfException
    {
        // An expression node gets the generator that builds a set node and recurses into its
        // children.
        m_generator = new BooleanExpressionNodeXqueryGenerator(pBooleanExpressionNode);
    }

    @Override
	public void visit(QueryPart pQueryPart) throws DfException
    {
        m_generator = new QueryPartXqueryGenerator(pQueryPart);

    }

}
