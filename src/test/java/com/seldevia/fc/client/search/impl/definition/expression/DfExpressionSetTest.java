/*
 * Tests the search expression tree built through DfExpressionSet's add methods. It covers
 * normalizing sets, deep copies, full-text compliance, validation of each attribute expression's
 * operation and data type, relative dates, and visitor dispatch. Trees are read back through
 * children, which flattens a set's enumeration into a list in order; DfFullTextExpressionTest uses
 * the same helper.
 */
package com.seldevia.fc.client.search.impl.definition.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfExpressionVisitor;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfFullTextExpression;
import com.seldevia.fc.client.search.IDfSimpleAttrExpression;
import com.seldevia.fc.client.search.IDfValueRangeAttrExpression;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DfExpressionSetTest
{
    /** A one-child set normalizes to its child (an empty one to nothing), and copy is deep. */
    @Test
    public void normalizesAndCopiesTrees() throws Exception
    {
        // The root has a date format and logical operator 0; the copy made later keeps that
        // operator.
        DfExpressionSet root = new DfExpressionSet("dd.MM.yyyy", 0);
        IDfSimpleAttrExpression owner = root.addSimpleAttrExpression("owner_name", 2, 1, false, false, "user1");
        // The nested set, with operator 1, holds only the range expression; with the empty set
        // added next, the root has three children.
        IDfValueRangeAttrExpression size = root.addExpressionSet(1)
                .addValueRangeAttrExpression("r_content_size", 1, 13, false, false, "10", "20");
        root.addExpressionSet();
        assertEquals(3, root.getExpressionCount());

        // With more than one child left, the root normalizes to itself. The one-child set is
        // replaced by its child and the empty set is dropped, so three children become owner and
        // size.
        assertSame(root, root.normalize());
        assertEquals(Arrays.asList(owner, size), children(root));
        // The lifted child now has root as its parent and reports root's date format.
        assertSame(root, ((DfExpression) size).getParent());
        assertEquals("dd.MM.yyyy", ((DfExpression) size).getDateFormat());
        DfExpressionSet single = new DfExpressionSet("dd.MM.yyyy");
        IDfFullTextExpression term = single.addFullTextExpression("red");
        // A set with one child normalizes to that child, and an empty set normalizes to null.
        assertSame(term, single.normalize());
        assertNull(new DfExpressionSet("dd.MM.yyyy").normalize());

        // The copy has new nodes whose parent is the copy, so renaming the copied attribute leaves
        // the original named owner_name; the range values are copied too.
        DfExpressionSet copy = root.copy();
        List<IDfExpression> copied = children(copy);
        assertEquals(0, copy.getLogicalOperator());
        assertNotSame(owner, copied.get(0));
        assertSame(copy, ((DfExpression) copied.get(0)).getParent());
        ((DfSimpleAttrExpression) copied.get(0)).setAttrName("title");
        assertEquals("owner_name", owner.getAttrName());
        assertEquals("20", ((IDfValueRangeAttrExpression) copied.get(1)).getToValue());
    }

    /**
     * Full-text compliance: no null tests, no "does not contain", no negation on a repeating
     * attribute, and repeating attributes must hold strings or ids; a set needs all its children.
     */
    @Test
    public void checksFullTextCompliance()
    {
        // keywords is the only repeating attribute for these checks.
        List<String> repeating = Collections.singletonList("keywords");
        DfExpressionSet set = new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT);
        set.addSimpleAttrExpression("keywords", 2, 8, false, false, "k");
        set.addFullTextExpression("red AND car");
        assertTrue(set.isFullTextCompliant(repeating));
        assertFalse(new DfSimpleAttrExpression(null, "title", 2, 9, false, false, "x").isFullTextCompliant(repeating));
        // The same operation that passes on title fails on keywords, the repeating attribute.
        assertFalse(new DfSimpleAttrExpression(null, "keywords", 2, 2, false, false, "x").isFullTextCompliant(repeating));
        assertTrue(new DfSimpleAttrExpression(null, "title", 2, 2, false, false, "x").isFullTextCompliant(repeating));
        assertFalse(new DfSimpleAttrExpression(null, "sizes", 1, 1, false, true, "1").isFullTextCompliant(repeating));
        set.addValueRangeAttrExpression("sizes", 1, 13, false, true, "1", "2");
        // The set was compliant before; adding one non-compliant child makes the whole set fail.
        assertFalse(set.isFullTextCompliant(repeating));
    }

    /** Each kind checks its search operations and the data type; a relative date shifts now. */
    @Test
    public void validatesAttributeExpressions() throws Exception
    {
        new DfSimpleAttrExpression(null, "title", 2, 8, false, false, "x").validate();
        new DfValueRangeAttrExpression(null, "size", 1, 13, false, false, "1", "2").validate();
        // Operation 13 passes for a range expression but is refused for a simple one, and 1 is
        // refused for a range.
        assertInvalid(new DfSimpleAttrExpression(null, "title", 2, 13, false, false, "x"), "INVALID_SEARCH_OPERATION");
        assertInvalid(new DfValueRangeAttrExpression(null, "size", 1, 1, false, false, "1", "2"), "INVALID_SEARCH_OPERATION");
        assertInvalid(new DfValueListAttrExpression(null, "k", 2, 14, false, false), "INVALID_SEARCH_OPERATION");
        // Data type 9 is refused with its own message id.
        assertInvalid(new DfSimpleAttrExpression(null, "title", 9, 1, false, false, "x"), "INVALID_VALUE_DATA_TYPE");

        // -7 in DAY_OF_MONTH means seven days before now; the value is that date in the format set
        // next, so a run on the 10th yields the 3rd.
        DfRelativeDateExpression lastWeek = new DfRelativeDateExpression("r_modify_date", 5, false, -7, Calendar.DAY_OF_MONTH);
        lastWeek.setDateFormat("yyyy-MM-dd");
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_MONTH, -7);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(expected.getTime()), lastWeek.getValue());
        // Operation 8 is not allowed for a relative date.
        assertInvalid(new DfRelativeDateExpression("r_modify_date", 8, false, -7, Calendar.DAY_OF_MONTH), "INVALID_SEARCH_OPERATION");
    }

    /** A visitor gets each node through the visit method of its kind, the others through visitDefault. */
    @Test
    public void dispatchesVisitors() throws Exception
    {
        DfExpressionSet set = new DfExpressionSet(DfExpression.DATE_FORMAT_DEFAULT);
        set.addFullTextExpression("red");
        set.addValueListAttrExpression("keywords", 2, 11, false, true);
        set.addRelativeDateExpression("r_modify_date", 5, false, -1, Calendar.YEAR);
        final List<String> seen = new ArrayList<String>();
        // Only the set and full-text visits are overridden. The set visit walks the children
        // itself, so nodes arrive in insertion order and the other two kinds go to visitDefault.
        set.acceptVisitor(new DfExpressionVisitor()
        {
            @Override
            public void visit(IDfExpressionSet expressionSet) throws com.seldevia.fc.common.DfException
            {
                seen.add("set");
                for (IDfEnumeration e = expressionSet.getExpressions(); e.hasMoreElements();)
                    ((IDfExpression) e.nextElement()).acceptVisitor(this);
            }

            @Override
            public void visit(IDfFullTextExpression fullTextExpression)
            {
                seen.add(fullTextExpression.getValue());
            }

            @Override
            protected void visitDefault(IDfExpression expression)
            {
                seen.add(expression.getClass().getSimpleName());
            }
        });
        assertEquals(Arrays.asList("set", "red", "DfValueListAttrExpression", "DfRelativeDateExpression"), seen);
    }

    /**
     * validate must throw DfSearchException with the given id; if it returns normally, the test
     * fails with that id.
     */
    private static void assertInvalid(DfAttrExpression expression, String messageId)
    {
        try
        {
            expression.validate();
            fail(messageId);
        }
        catch (DfSearchException e)
        {
            assertEquals(messageId, e.getMessageId());
        }
    }

    /**
     * Package visible so that DfFullTextExpressionTest can read sets too.
     */
    static List<IDfExpression> children(IDfExpressionSet set)
    {
        List<IDfExpression> children = new ArrayList<IDfExpression>();
        for (IDfEnumeration e = set.getExpressions(); e.hasMoreElements();)
            children.add((IDfExpression) e.nextElement());
        return children;
    }
}
