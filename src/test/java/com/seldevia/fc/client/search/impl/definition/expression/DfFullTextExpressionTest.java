/*
 * Tests how full-text query text is parsed into a tree of sets and terms, and what happens to text
 * the grammar rejects. show renders a tree as a compact string, with an operator name, its
 * children in braces and terms as their text, so each expected tree reads on one line.
 */
package com.seldevia.fc.client.search.impl.definition.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.search.DfExpressionVisitor;
import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfFullTextExpression;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DfFullTextExpressionTest
{
    /** Text with operators becomes a tree, a phrase and a lone word stay one term. */
    @Test
    public void parsesFullTextText() throws Exception
    {
        // The parentheses group car OR bus under the AND.
        assertEquals("AND{red,OR{car,bus}}", show(new DfFullTextExpression("red AND (car OR bus)").getExpression()));
        DfFullTextExpression phrase = new DfFullTextExpression("\"big car\"");
        assertTrue(phrase.isPhrase());
        // A phrase is not split: getExpression returns the expression itself.
        assertSame(phrase, phrase.getExpression());
        assertEquals("big car", phrase.getUnquotedValue());
        assertTrue(new DfFullTextExpression("red").isAtomic());
    }

    /** AND binds tighter than OR, OR tighter than juxtaposition; NOT marks one term; keywords inside words are words. */
    @Test
    public void appliesPrecedenceAndNot() throws Exception
    {
        // Traced: the lower-case and still acts as AND and joins c and d first. OR then joins b
        // with that group, and plain juxtaposition joins a, the OR group and NOT e.
        assertEquals("IMPLICIT{a,OR{b,AND{c,d}},NOT e}", show(new DfFullTextExpression("a b OR c and d NOT e").getExpression()));
        // ANDY and ORDER only start with keywords, so they stay words; the quoted phrase keeps its
        // quotes in the value.
        assertEquals("IMPLICIT{ANDY,ORDER,\"x y\"}", show(new DfFullTextExpression("ANDY ORDER \"x y\"").getExpression()));
        DfFullTextExpression not = new DfFullTextExpression("NOT red");
        assertFalse(not.isAtomic());
        // NOT red normalizes to a single term with the NOT flag set.
        assertEquals("NOT red", show(not.normalize()));

        final List<String> seen = new ArrayList<String>();
        DfExpressionVisitor visitor = new DfExpressionVisitor()
        {
            @Override
            public void visit(IDfExpressionSet set)
            {
                seen.add("set " + set.getLogicalOperator());
            }

            @Override
            public void visit(IDfFullTextExpression term)
            {
                seen.add(term.getValue());
            }
        };
        new DfFullTextExpression("(a OR b) c").acceptVisitor(visitor);
        new DfFullTextExpression("c").acceptVisitor(visitor);
        // The set visit does not recurse, so a and b are never seen; -1 is the juxtaposition
        // operator, which show maps to IMPLICIT.
        assertEquals(Arrays.asList("set -1", "c"), seen);
    }

    /** Text the grammar rejects stays one unparsed term for normalize, is not compliant, and fails a visit. */
    @Test
    public void keepsUnparsableTextAsOneTerm()
    {
        // A NOT on a group, a trailing AND, an unclosed parenthesis and an empty phrase.
        for (String text : new String[] { "NOT (a OR b)", "a AND", "(a", "a \"\" b" })
        {
            DfFullTextExpression bad = new DfFullTextExpression(text);
            assertSame(text, bad, bad.normalize());
            assertFalse(text, bad.isFullTextCompliant(Collections.<String>emptyList()));
            // Exception is caught broadly and its type checked afterwards; the AssertionError from
            // fail is not an Exception and passes through.
            try
            {
                bad.acceptVisitor(new DfExpressionVisitor()
                {
                });
                fail(text);
            }
            catch (Exception e)
            {
                assertTrue(text, e instanceof DfQueryGenerationException);
                assertEquals("INVALID_FULLTEXT_EXPRESSION", ((DfQueryGenerationException) e).getMessageId());
            }
        }
    }

    private static String show(IDfExpression expression)
    {
        if (expression instanceof DfFullTextExpression)
        {
            DfFullTextExpression term = (DfFullTextExpression) expression;
            return (term.isNotOperatorApplied() ? "NOT " : "") + term.getValue();
        }
        DfExpressionSet set = (DfExpressionSet) expression;
        // The logical operator is shifted by one to index the names: -1 gives IMPLICIT, 0 gives
        // AND and 1 gives OR.
        StringBuilder text = new StringBuilder(new String[] { "IMPLICIT", "AND", "OR" }[set.getLogicalOperator() + 1]);
        String separator = "{";
        for (IDfExpression child : DfExpressionSetTest.children(set))
        {
            text.append(separator).append(show(child));
            separator = ",";
        }
        return text.append('}').toString();
    }
}
