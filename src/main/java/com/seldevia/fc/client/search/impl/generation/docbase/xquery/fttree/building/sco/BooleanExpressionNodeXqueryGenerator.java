/*
 * Turns a boolean expression node into a set node of the full-text tree. An operator value of 0
 * maps to AND and any other value maps to OR. The set node becomes a new root when there is no
 * parent, or is added under the parent. Each child condition is then dispatched back through
 * BooleanConditionVisitorFactory, so nested expressions recurse into new set nodes beneath this
 * one. Each full-text expression is attached to the same set node through
 * FulltextTreeGeneratorFactory.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.sco;

import com.seldevia.fc.client.search.IDfFullTextExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.BooleanExpressionNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.IBooleanCondition;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.PathNodeGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple.FulltextTreeGeneratorFactory;
import com.seldevia.fc.common.DfException;

class BooleanExpressionNodeXqueryGenerator implements PathNodeGenerator
{

    private BooleanExpressionNode m_booleanExpressionNode;

    BooleanExpressionNodeXqueryGenerator(BooleanExpressionNode pBooleanExpressionNode)
    {
        m_booleanExpressionNode = pBooleanExpressionNode;
    }

    @Override
	public PathNode getPathNodeTree(SetNode pParentSetNode, QueryContext context) throws DfException
    {
        SetNode aSetNode;

        // For example, operator 0 gives AND, while 1 or any other value gives OR.
        SetNode.OPERATOR_SET anOperatorSet = (m_booleanExpressionNode.getOperator() == 0)?SetNode.OPERATOR_SET.AND:SetNode.OPERATOR_SET.OR;

        // Adding through the parent links the new node into the existing tree, so the returned
        // node is already attached there.
        if (pParentSetNode == null)
            aSetNode = new SetNode(anOperatorSet);
        else
            aSetNode = pParentSetNode.addSetNode(anOperatorSet);

        for (IBooleanCondition aBooleanCondition : m_booleanExpressionNode.getChildren())
        {
            // The return value is not needed because the parent argument already attaches each
            // child subtree to aSetNode.
            BooleanConditionVisitorFactory.getPathNodeTree(aBooleanCondition, aSetNode, context);
        }

        for (IDfFullTextExpression aFullTextExpression : m_booleanExpressionNode
                                                                  .getFulltextExpressions())
        {
            // Runs only after every child condition has been processed.
            FulltextTreeGeneratorFactory.generatePathNode(
                    aFullTextExpression, aSetNode, context);
        }

        // Only the root call needs this value, since nested calls are already linked to their
        // parent.
        return aSetNode;

    }

}
