/*
 * Builds the full-text query tree for a simple query by walking an expression set recursively and
 * attaching its members under a set node. The set's logical operator code picks AND or OR. When
 * the parent node already uses that operator, members go straight into the parent; otherwise a
 * child set node is added, and a null parent starts a new root. Nested sets recurse through new
 * generator instances, while terms go to DfFullTextExpressionGenerator after non-atomic terms are
 * unwrapped.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;
import com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.PathNodeGenerator;
import com.seldevia.fc.common.DfException;

/**
 * Responsible for creating the full-text query tree for the case of simple queries.
 */
class DfFulltextExpressionSetGenerator implements PathNodeGenerator
{

    public DfFulltextExpressionSetGenerator(final IDfExpressionSet expressionSet)
    {
        m_expressionSet = expressionSet;
    }

    public PathNode getPathNodeTree(final SetNode pParentSetNode, final QueryContext pContext)
            throws DfException
    {
        final IDfEnumeration expressions = m_expressionSet.getExpressions();

        final SetNode.OPERATOR_SET anOperatorSet = getOperator();

        SetNode aSetNode;

        if (pParentSetNode == null) {
            aSetNode = new SetNode(anOperatorSet);
        }
        else {
            aSetNode = pParentSetNode;
            // Merging into a parent with the same operator keeps the tree flat: an OR set inside
            // an OR set adds its terms to the outer node instead of a new level.
            if (!pParentSetNode.getOperator().equals(anOperatorSet)) {
                aSetNode = aSetNode.addSetNode(anOperatorSet);
            }
        }

        while (expressions.hasMoreElements()) {
            final DfExpression expression = (DfExpression) expressions.nextElement();

            // Children attach themselves to aSetNode during the call, so the returned node is
            // ignored; a nested set's own operator again decides whether it merges.
            if (expression instanceof DfExpressionSet) {
                new DfFulltextExpressionSetGenerator((IDfExpressionSet) expression).getPathNodeTree(aSetNode,
                        pContext);
            }
            else {
                final DfFullTextExpression aFullTextExpression = (DfFullTextExpression) expression;
                // An atomic term becomes one constraint; a non-atomic one wraps another expression
                // that is either a set, built recursively, or a single term.
                if (aFullTextExpression.isAtomic()) {
                    new DfFullTextExpressionGenerator((DfFullTextExpression) expression)
                            .getPathNodeTree(aSetNode, pContext);
                }
                else {
                    final DfExpression ftExpression = aFullTextExpression.getExpression();
                    if (ftExpression instanceof IDfExpressionSet) {
                        new DfFulltextExpressionSetGenerator((IDfExpressionSet) aFullTextExpression
                                .getExpression()).getPathNodeTree(aSetNode, pContext);
                    }
                    else {
                        new DfFullTextExpressionGenerator((DfFullTextExpression) ftExpression)
                                .getPathNodeTree(aSetNode, pContext);
                    }
                }
            }
        }
        // This may be the caller's own parent node when no new level was needed.
        return aSetNode;
    }

    private SetNode.OPERATOR_SET getOperator() throws DfSearchException
    {
        final SetNode.OPERATOR_SET anOperator;
        int aLogicalOperator = m_expressionSet.getLogicalOperator();
        switch (aLogicalOperator) {
            case 1:
                anOperator = SetNode.OPERATOR_SET.OR;
                break;

            case 0:
                anOperator = SetNode.OPERATOR_SET.AND;
                break;

            case -1:
                // no operator given: AND when a negated term is present, OR otherwise
                anOperator = isContainedNotExpression((DfExpressionSet) m_expressionSet) ? SetNode.OPERATOR_SET.AND
                        : SetNode.OPERATOR_SET.OR;
                break;
            // Any other code aborts the build with a search exception carrying the code as text.
            default:
                throw new DfSearchException("INVALID_LOGICAL_OPERATOR", Integer
                        .toString(m_expressionSet.getLogicalOperator()));
        }
        return anOperator;
    }

    private boolean isContainedNotExpression(final DfExpressionSet expression) {
        boolean isNotOperatorApplied = false;

        final IDfEnumeration expressions = expression.getExpressions();

        // Only direct members are checked, so negated terms inside nested sets don't affect the
        // choice; the loop stops at the first negated term.
        while (expressions.hasMoreElements() && !isNotOperatorApplied) {
            final DfExpression exp = (DfExpression) expressions.nextElement();
            if (!(exp instanceof IDfExpressionSet)) {
                final DfFullTextExpression ftExpression = (DfFullTextExpression) exp;
                isNotOperatorApplied = ftExpression.isNotOperatorApplied();
            }
        }
        return isNotOperatorApplied;
    }

    private IDfExpressionSet m_expressionSet;

}
