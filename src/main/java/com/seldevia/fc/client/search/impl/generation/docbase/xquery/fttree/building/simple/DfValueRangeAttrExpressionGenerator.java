/*
 * Turns a value-range attribute expression into a constraint node of the path-node tree. It first
 * validates the expression, then lets the parent generator build the attribute's set node. It then
 * attaches a value constraint to that set node, carrying the range bounds, the search operation
 * code and the value data type. Finally it stamps the constraint with the query context's date
 * format and returns it.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import com.seldevia.fc.client.search.IDfValueRangeAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.List;

public class DfValueRangeAttrExpressionGenerator extends DfAttrExpressionGenerator {

	private IDfValueRangeAttrExpression m_valueRangeAttrExpression;

	public DfValueRangeAttrExpressionGenerator(IDfValueRangeAttrExpression pValueRangeAttrExpression) {
		super(pValueRangeAttrExpression);
		m_valueRangeAttrExpression = pValueRangeAttrExpression;
	}

	@Override
	public PathNode getPathNodeTree(final SetNode pSetNode, final QueryContext pContext) throws DfException {
		((DfAttrExpression)m_valueRangeAttrExpression).validate();
		
		// The superclass result is cast to SetNode, so the parent generator must return a set node
		// here. The method returns the new constraint, not this set node.
		final SetNode aSetNode = (SetNode)super.getPathNodeTree(pSetNode, pContext);
		ValueNodeConstraint aValueNodeConstraint = 
			aSetNode.addValueNodeConstraint(getListOfValues(), m_valueRangeAttrExpression.getSearchOperationCode(), m_valueRangeAttrExpression.getValueDataType());
		aValueNodeConstraint.setDateFormat(pContext.getDateFormat());
		return aValueNodeConstraint;
	}

	/**
	 * Builds a two-element list in fixed order: the from value at index 0 and the to value at
	 * index 1. Values are added as returned, with no null or order check.
	 */
	private List<String> getListOfValues() {
		final List<String> aSetOfValues = new ArrayList<String>();
		aSetOfValues.add(m_valueRangeAttrExpression.getFromValue());
		aSetOfValues.add(m_valueRangeAttrExpression.getToValue());
		return aSetOfValues;
	}
	
	
}
