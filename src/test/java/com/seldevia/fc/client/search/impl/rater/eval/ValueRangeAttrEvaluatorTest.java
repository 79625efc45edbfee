/*
 * Checks that ExpressionEvaluatorFactory builds, for a value-range expression, an evaluator that
 * counts how many of an entry's values for the attribute lie between the bounds, both bounds
 * included. Numbers, times in the expression's date format and collated strings are covered.
 * Values that do not parse count nothing, and neither do other attributes. A simple attribute
 * expression gets no evaluator from this factory.
 */
package com.seldevia.fc.client.search.impl.rater.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldevia.fc.client.search.impl.definition.expression.DfSimpleAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfValueRangeAttrExpression;

import java.util.Locale;

import org.junit.Test;

public class ValueRangeAttrEvaluatorTest
{
    /** 10..20 rates an entry holding 15 positive, one holding 25 zero. */
    @Test
    public void ratesNumbersInRange() throws Exception
    {
        AttrExprEvaluator attrEvaluator = new AttrExprEvaluator(Locale.ENGLISH);
        ExpressionEvaluator evaluator = ExpressionEvaluatorFactory.newEvaluator(
                new DfValueRangeAttrExpression(null, "r_content_size", 1, 13, false, false, "10", "20"), attrEvaluator);
        assertEquals(1, evaluator.evaluate(entry("r_content_size", "15")));
        assertEquals(0, evaluator.evaluate(entry("r_content_size", "25")));
        // Attribute names match regardless of case. 10 and 20 count because the bounds are
        // inclusive, 9.5 lies below 10, and "x" is not a number, which gives 2.
        assertEquals(2, evaluator.evaluate(entry("R_CONTENT_SIZE", "10", "9.5", "20", "x")));
        assertEquals(0, evaluator.evaluate(entry("title", "15")));
        // The expression is not a range, so the factory returns null.
        assertNull(ExpressionEvaluatorFactory.newEvaluator(
                new DfSimpleAttrExpression(null, "title", 2, 1, false, false, "x"), attrEvaluator));
    }

    /** Times compare in the expression's date format, strings by collation (case only when case-sensitive). */
    @Test
    public void ratesTimesAndStrings() throws Exception
    {
        AttrExprEvaluator attrEvaluator = new AttrExprEvaluator(Locale.ENGLISH);
        ExpressionEvaluator dates = ExpressionEvaluatorFactory.newEvaluator(new DfValueRangeAttrExpression(
                "dd.MM.yyyy", "r_modify_date", 4, 13, false, false, "01.02.2024", "29.02.2024"), attrEvaluator);
        // Only 10.02.2024 lies within 01.02.2024 to 29.02.2024. 01.03.2024 is past the end and
        // 2024-02-10 is not in dd.MM.yyyy, so the count is 1.
        assertEquals(1, dates.evaluate(entry("r_modify_date", "10.02.2024", "01.03.2024", "2024-02-10")));
        assertEquals(1, ExpressionEvaluatorFactory.newEvaluator(new DfValueRangeAttrExpression(
                null, "title", 2, 13, false, false, "b", "d"), attrEvaluator).evaluate(entry("title", "Car", "apple")));
        assertEquals(1, ExpressionEvaluatorFactory.newEvaluator(new DfValueRangeAttrExpression(
                null, "title", 2, 13, false, false, "b", "b"), attrEvaluator).evaluate(entry("title", "B")));
        // true as the fifth argument makes the comparison case-sensitive, so "B" no longer falls
        // within b to b.
        assertEquals(0, ExpressionEvaluatorFactory.newEvaluator(new DfValueRangeAttrExpression(
                null, "title", 2, 13, true, false, "b", "b"), attrEvaluator).evaluate(entry("title", "B")));
    }

    /**
     * Adds every value under the same attribute name, so one entry can hold several values for an
     * attribute.
     */
    private static TextEntry entry(String attrName, String... values)
    {
        TextEntry entry = new TextEntry();
        for (String value : values)
            entry.addValue(attrName, value);
        return entry;
    }
}
