package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.PathNodeGenerator;
import com.seldevia.fc.common.DfException;

/**
 * Expression set generator is a class which transforms a IDfExpressionSet object on a Fulltext Pathtree.<br>
 * Every expression of the set is generated under one SetNode carrying the logical operator of the set.
 */
public class DfExpressionSetGenerator implements PathNodeGenerator
{

	private IDfExpressionSet m_expressionSet;

	public DfExpressionSetGenerator(IDfExpressionSet pExpressionSet)
	{
		m_expressionSet = pExpressionSet;
	}

	/**
	 * Generates the SetNode tree related with the expressionSet. The parent SetNode is reused when its operator
	 * matches the one of the set, otherwise a child SetNode is added to it.
	 * 
	 * @param pParentSetNode
	 *            NotJavadoc.
	 * @param pContext
	 *            NotJavadoc.
	 * 
	 * @return SetNode holding the expressions of the set.
	 * 
	 * @see com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.PathNodeGenerator#getPathNodeTree
	 *      (com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode,
	 *      com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext)
	 * 
	 * @exception DfException
	 *                NotJavadoc.
	 */
	public PathNode getPathNodeTree(SetNode pParentSetNode, QueryContext pContext) throws DfException
	{
		IDfEnumeration aSetOfExpressions;
		// Resolved before the tree is touched, so an unsupported operator throws without leaving
		// an empty child under pParentSetNode.
		SetNode.OPERATOR_SET anOperatorSet = getLogicalOperator();
		SetNode aSetNode;

		// With no parent, a new detached root SetNode is built and returned.
		if (pParentSetNode == null)
		{
			aSetNode = new SetNode(anOperatorSet);
		}
		else
		{
			aSetNode = pParentSetNode;
			// A matching operator flattens the set into the parent: an AND set under an AND node
			// adds its expressions straight to that node instead of nesting a second AND.
			if (!pParentSetNode.getOperator().equals(anOperatorSet))
			{
				// create intermediate sonSetNode
				aSetNode = aSetNode.addSetNode(anOperatorSet);
			}
		}

		aSetOfExpressions = m_expressionSet.getExpressions();

		// An empty set still yields the SetNode, with nothing added to it.
		while (aSetOfExpressions.hasMoreElements())
		{
			FulltextTreeGeneratorFactory.generatePathNode((IDfExpression) aSetOfExpressions.nextElement(), aSetNode,
			        pContext);
		}
		// the expressions are added, we return the SetNode holding them
		return aSetNode;
	}

	/**
	 * Retrieve the Fulltext path tree logical operator.
	 * 
	 * @return Operator matching the logical operator of the expression set.
	 * @throws DfSearchException
	 *             If the logical operator of the expression set is not supported.
	 */
	private SetNode.OPERATOR_SET getLogicalOperator() throws DfSearchException
	{
		SetNode.OPERATOR_SET anOperator;
		switch (m_expressionSet.getLogicalOperator())
		{
			// Codes 1 and -1 both map to OR and 0 maps to AND; any other code throws, with the
			// code as the message argument.
			case 1:
			case -1:
				anOperator = SetNode.OPERATOR_SET.OR;
				break;
			case 0:
				anOperator = SetNode.OPERATOR_SET.AND;
				break;
			default:
				throw new DfSearchException("INVALID_LOGICAL_OPERATOR", Integer.toString(m_expressionSet
				        .getLogicalOperator()));
		}
		return anOperator;
	}

}
