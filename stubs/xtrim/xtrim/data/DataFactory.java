// Stand-in for the third-party xtrim federated-search API: builds checked constraints.
package xtrim.data;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

public class DataFactory
{
    private DataFactory()
    {
    }

    public static Constraint createConstraint(String attribute, int operator, String value) throws DataException
    {
        if (attribute == null || attribute.length() == 0)
            throw new DataException("constraint without attribute");
        if (value == null)
            throw new DataException("constraint on " + attribute + " without value");
        switch (operator)
        {
        case Constraint.CONTAINS:
        case Constraint.EQUALS:
            break;
        case Constraint.LESS:
        case Constraint.LESS_EQUAL:
        case Constraint.NUMBER_EQUALS:
        case Constraint.GREATER_EQUAL:
        case Constraint.GREATER:
            if (parseNumber(value) == null)
                throw new DataException("not a number: " + value);
            break;
        case Constraint.DATE_FROM:
        case Constraint.DATE_TO:
            if (parseDate(value) == null)
                throw new DataException("not a date (yyyy-MM-dd): " + value);
            break;
        case Constraint.BETWEEN:
            String[] bounds = value.split(Constraint.BETWEEN_SEPARATOR, -1);
            boolean dates = bounds.length == 2 && parseDate(bounds[0]) != null && parseDate(bounds[1]) != null;
            boolean numbers = bounds.length == 2 && parseNumber(bounds[0]) != null && parseNumber(bounds[1]) != null;
            if (!dates && !numbers)
                throw new DataException("not a range of numbers or dates: " + value);
            break;
        default:
            throw new DataException("unknown operator " + operator);
        }
        return new Constraint(attribute, operator, value);
    }

    /** The number in the text, or null. */
    public static Double parseNumber(String text)
    {
        try
        {
            return Double.valueOf(text.trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /** The day of a text starting with yyyy-MM-dd (a time part may follow), or null. */
    public static LocalDate parseDate(String text)
    {
        String t = text.trim();
        if (t.length() < 10)
            return null;
        try
        {
            return LocalDate.parse(t.substring(0, 10));
        }
        catch (DateTimeParseException e)
        {
            return null;
        }
    }
}
