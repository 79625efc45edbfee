package com.seldevia.fc.client.search.impl.rater.eval;

import com.seldevia.fc.client.search.IDfAttrExpression;
import com.seldevia.fc.client.search.IDfValueRangeAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpression;
import com.seldevia.fc.common.DfTime;

import java.text.Collator;
import java.util.Date;
import java.util.Locale;

/**
 * Compares the values of the text entry to match with the values of attribute expressions, by the
 * expression's data type: numbers as numbers, times in the expression's date format, other values
 * by the collator of the locale (case counting only when case-sensitive).
 */
public class AttrExprEvaluator
{
    public AttrExprEvaluator(Locale locale)
    {
        m_collator = Collator.getInstance(locale);
    }

    public void setTextEntryToMatch(TextEntry textEntry)
    {
        m_textEntry = textEntry;
    }

    public void setCaseSensitive(boolean caseSensitive)
    {
        m_collator.setStrength(caseSensitive ? Collator.TERTIARY : Collator.SECONDARY);
    }

    /** The number of values of the expression's attribute between from and to, both included. */
    public int evalBetween(String from, String to, IDfValueRangeAttrExpression expression)
    {
        int matches = 0;
        for (String value : m_textEntry.getValues(expression.getAttrName()))
        {
            Integer fromOrder = compare(from, value, expression);
            Integer toOrder = compare(value, to, expression);
            if (fromOrder != null && toOrder != null && fromOrder <= 0 && toOrder <= 0)
                matches++;
        }
        return matches;
    }

    /** The sign of a - b, or null when either value does not read as the expression's data type. */
    private Integer compare(String a, String b, IDfAttrExpression expression)
    {
        switch (expression.getValueDataType())
        {
        case 1:
        case 5:
            try
            {
                return Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        case 4:
            String format = expression instanceof DfAttrExpression
                    ? ((DfAttrExpression) expression).getJavaDateFormat() : DfExpression.DATE_FORMAT_DEFAULT;
            Date dateA = new DfTime(a, format).getDate();
            Date dateB = new DfTime(b, format).getDate();
            return dateA == null || dateB == null ? null : dateA.compareTo(dateB);
        default:
            return m_collator.compare(a, b);
        }
    }

    private final Collator m_collator;
    private TextEntry m_textEntry;
}
