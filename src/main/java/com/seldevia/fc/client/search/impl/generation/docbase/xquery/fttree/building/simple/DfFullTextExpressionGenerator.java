/*
 * Turns one full-text term into a value constraint attached to the given set node and returns that
 * constraint as the path node. The constraint gets the unquoted term, a match kind chosen by
 * negation, the phrase flag, a wildcard flag computed from the term, and the date format from the
 * query context.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.PathNodeGenerator;
import com.seldevia.fc.common.DfException;

import java.util.Arrays;

/**
 * Produces a leaf node of the full-text query tree
 *
 */
public class DfFullTextExpressionGenerator implements PathNodeGenerator
{
    /**
     * The term to convert, set once in the constructor and read on each call.
     */
    private DfFullTextExpression m_fullTextExpression;

    public DfFullTextExpressionGenerator(final DfFullTextExpression pFullTextExpression)
    {
        m_fullTextExpression = pFullTextExpression;
    }

    @Override
    public PathNode getPathNodeTree(final SetNode pSetNode, final QueryContext pContext) throws DfException
    {
        // 9 = negated match, 8 = plain match; 2 is the constraint kind used for full-text values
        final int anOp = m_fullTextExpression.isNotOperatorApplied() ? 9 : 8;
        // The constraint is created through the set node, so it is already attached to pSetNode
        // when returned; the term goes in as a one-element list.
        final ValueNodeConstraint aValueNodeConstraint = pSetNode.addValueNodeConstraint(
            Arrays.asList(m_fullTextExpression.getUnquotedValue()), anOp, 2,
            m_fullTextExpression.isPhrase());
        aValueNodeConstraint.setAreWildcardsContained(containsWildcards());
        aValueNodeConstraint.setDateFormat(pContext.getDateFormat());
        return aValueNodeConstraint;
    }

    /**
     * Phrases never count as containing wildcards.
     */
    private boolean containsWildcards()
    {
        boolean aIsWildcardFound = false;
        // Phrases skip the scan, so "a*b" given as a phrase yields false.
        if (!m_fullTextExpression.isPhrase()) {
            // The scan stops at the first hit: for "te?t*" the check for "*" already sets the
            // flag, so "?" is never tested.
            for (int i = 0; i < SUPPORTED_WILDCARD_CHARACTERS_SET.length && !aIsWildcardFound; ++i) {
                final String aWildcard = SUPPORTED_WILDCARD_CHARACTERS_SET[i];
                aIsWildcardFound = m_fullTextExpression.getUnquotedValue().contains(aWildcard);
            }
        }
        return aIsWildcardFound;
    }

    /**
     * Only these characters count as wildcards; adding one here makes containsWildcards detect it.
     */
    private static final String[] SUPPORTED_WILDCARD_CHARACTERS_SET = new String[]{"*", "?"};
}
