/*
 * Walks an expression tree to report whether it holds anything besides full-text expressions.
 * Expression sets are descended into one child at a time, and full-text expressions are skipped.
 * Any expression routed to visitDefault sets a flag. isFullTextOnly reads that flag after
 * acceptVisitor has run.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfExpressionVisitor;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfFullTextExpression;
import com.seldevia.fc.common.DfException;

/**
 * Utility class able to check whether given expression contains only fulltext parts or mixed
 */
class FulltextSubtreeAnalyzer extends DfExpressionVisitor {
	/**
	 * Starts false and is only ever set to true, so a second traversal with the same instance
	 * keeps any earlier result.
	 */
	private boolean m_isNonFulltextClausePresent;

	FulltextSubtreeAnalyzer() {
		m_isNonFulltextClausePresent = false;
	}

	@Override
	public void visit(IDfExpressionSet pExpressionSet) throws DfException {
		final IDfEnumeration aExpressionEnumeration = pExpressionSet.getExpressions();
		// Stops early once a non-fulltext clause has been seen, because the answer can no longer
		// change. Nested sets recurse through acceptVisitor, and the same check at each level
		// skips their remaining siblings.
		while (aExpressionEnumeration.hasMoreElements() && ! m_isNonFulltextClausePresent ) {
			final IDfExpression aExpression = (IDfExpression)aExpressionEnumeration.nextElement();
			aExpression.acceptVisitor(this);
		}
	}

	@Override
	public void visit(IDfFullTextExpression pFulltextExpression) throws DfSearchException {
		// Fulltext expressions are ignored
	}

	@Override
	protected void visitDefault(IDfExpression pExpression) throws DfException {
		// Any other expression is a non-fulltext clause
		m_isNonFulltextClausePresent = true;
	}
	
	/**
	 * Returns true if nothing has been visited or a set was empty.
	 */
	public boolean isFullTextOnly() {
		return ! m_isNonFulltextClausePresent;
	}
}
