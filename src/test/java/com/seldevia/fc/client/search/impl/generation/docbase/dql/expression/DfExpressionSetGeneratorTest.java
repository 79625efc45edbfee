/*
 * Checks that DfExpressionSetGenerator turns an expression set into the text of a DQL condition
 * plus a separate full-text expression, with FTDQL on or off, and rejects sets the query cannot
 * express. The generate helper builds a QueryContext with FullTextSettings(true, ftdql, false) and
 * the MM/dd/yyyy format, then returns the generator's DfDocExprStatus for the set.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;
import com.seldevia.fc.client.search.impl.generation.common.DfDocExprStatus;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.FullTextSettings;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.common.DfList;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class DfExpressionSetGeneratorTest
{
    /**
     * Date format given both to each expression set and to the query context.
     */
    private static final String FORMAT = "MM/dd/yyyy";

    private static DfDocExprStatus generate(IDfExpressionSet set, boolean ftdql) throws DfSearchException
    {
        QueryContext context = new QueryContext(new ArrayList(), false, false, null, null, null, null, "repo1",
                new FullTextSettings(true, ftdql, false), FORMAT);
        // The generator holds the set. The status carries the attribute condition and the
        // full-text expression apart.
        return new DfExpressionSetGenerator(set).getDocbaseExpression(true, context);
    }

    @Test
    public void writesAttributeConditionsOfTheSet() throws Exception
    {
        // In the expected texts, a set built with 0 joins its parts with AND, and one built with 1
        // joins them with OR.
        DfExpressionSet set = new DfExpressionSet(FORMAT, 0);
        set.addSimpleAttrExpression("owner_name", 2, 1, false, false, "user1");
        set.addSimpleAttrExpression("r_content_size", 1, 3, false, false, "1000");
        // The nested set built with 1 is joined with OR and written inside parentheses within the
        // outer AND.
        IDfExpressionSet or = set.addExpressionSet(1);
        // The value a_%' becomes 'a\_\%''%': _ and % are escaped with a backslash, the quote is
        // doubled, a trailing % is added, and ESCAPE '\' follows.
        or.addSimpleAttrExpression("keywords", 2, 7, true, true, "a_%'");
        or.addValueListAttrExpression("r_object_type", 2, 11, true, false, new DfList(Arrays.asList("t1", "t2")));
        // The full-text term stays out of the condition text and is returned as the full-text
        // expression "budget".
        set.addFullTextExpression("budget");
        DfDocExprStatus status = generate(set, false);
        assertEquals("UPPER(owner_name) = 'USER1' AND r_content_size > 1000 AND (ANY keywords LIKE 'a\\_\\%''%' ESCAPE '\\'"
                + " OR r_object_type IN ('t1','t2'))", status.getDocbaseExpression());
        assertEquals("budget", status.getFullTextExpression());
        // With FTDQL on, the same equality is written without UPPER and keeps the value's case.
        assertEquals("owner_name = 'user1'", generate(single("owner_name", 1, "user1"), true).getDocbaseExpression());
    }

    /**
     * Builds a set holding one condition with the given operator, used for the FTDQL checks.
     */
    private static DfExpressionSet single(String attr, int op, String value)
    {
        DfExpressionSet set = new DfExpressionSet(FORMAT, 0);
        set.addSimpleAttrExpression(attr, 2, op, false, false, value);
        return set;
    }

    @Test
    public void rangesNegationsAndNullTests() throws Exception
    {
        DfExpressionSet set = new DfExpressionSet(FORMAT, 1);
        // The range 10 to 20 is written as ANY (r_content_size >= 10 AND r_content_size <= 20).
        set.addValueRangeAttrExpression("r_content_size", 1, 13, false, true, "10", "20");
        set.addSimpleAttrExpression("authors", 2, 2, true, true, "x");
        // A null value with operator 15 gives title IS NOT NULLSTRING.
        set.addSimpleAttrExpression("title", 2, 15, false, false, null);
        // A list with operator 2 expands to one <> test per value, joined with AND inside
        // parentheses.
        set.addValueListAttrExpression("subject", 2, 2, true, false, new DfList(Arrays.asList("a", "b")));
        DfDocExprStatus status = generate(set, false);
        assertEquals("ANY (r_content_size >= 10 AND r_content_size <= 20) OR NOT ANY authors = 'x'"
                + " OR title IS NOT NULLSTRING OR (subject <> 'a' AND subject <> 'b')", status.getDocbaseExpression());
        // A set without a full-text term returns a null full-text expression.
        assertNull(status.getFullTextExpression());
    }

    @Test
    public void rejectsWhatTheQueryCannotSay() throws Exception
    {
        DfExpressionSet mixed = new DfExpressionSet(FORMAT, 1);
        // This OR set mixes an attribute condition with a full-text term.
        mixed.addSimpleAttrExpression("title", 2, 1, true, false, "x");
        mixed.addFullTextExpression("budget");
        // Each pair is an operator and the message id expected when the query is FTDQL.
        String[][] cases = {{"9", "INVALID_SEARCH_OPERATION_FTDQL"}, {"11", "INVALID_SEARCH_OPERATION"}};
        for (String[] c : cases)
        {
            try
            {
                generate(single("title", Integer.parseInt(c[0]), "x"), true);
                fail();
            }
            catch (DfSearchException e)
            {
                assertEquals(c[1], e.getMessageId());
            }
        }
        try
        {
            // Without FTDQL, ORing a full-text term with an attribute condition fails with
            // FULLTEXT_OR_ATTRIBUTE_CONDITION.
            generate(mixed, false);
            fail();
        }
        catch (DfSearchException e)
        {
            assertEquals("FULLTEXT_OR_ATTRIBUTE_CONDITION", e.getMessageId());
        }
    }
}
