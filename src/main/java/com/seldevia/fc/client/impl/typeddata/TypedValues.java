/*
 * Maps each data-type code to the Java form its values take and converts between forms.
 * defaultValue gives starting values, convert normalises whatever TypedData.setValue receives, and
 * asString and asLong read stored values back. String input is trimmed before parsing, and empty
 * text converts to the type's default. A value that cannot be converted, including text that fails
 * to parse as a number, ends in DM_API_E_BADVALUE with the attribute name and the value's text.
 */
package com.seldevia.fc.client.impl.typeddata;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfTime;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfTime;

import java.util.Date;

/**
 * The Java form of attribute values and the conversions between data types. Boolean values read
 * as text are "T" and "F"; times use the dfc.date_format pattern, and a null date reads as "".
 */
public final class TypedValues
{
    private TypedValues()
    {
    }

    /**
     * Codes other than boolean, integer, id, time and double, string included, default to ""; the
     * time default is the single shared NULL_TIME.
     */
    public static Object defaultValue(int dataType)
    {
        switch (dataType)
        {
            case IDfAttr.DM_BOOLEAN: return Boolean.FALSE;
            case IDfAttr.DM_INTEGER: return 0;
            case IDfAttr.DM_ID: return DfId.DF_NULLID;
            case IDfAttr.DM_TIME: return NULL_TIME;
            case IDfAttr.DM_DOUBLE: return 0.0d;
            default: return "";
        }
    }

    /**
     * The value in the Java form of the data type; null gives the type's default.
     * @throws DfException DM_API_E_BADVALUE [attrName, value] if the value does not convert
     */
    public static Object convert(int dataType, Object value, String attrName) throws DfException
    {
        if (value == null)
            return defaultValue(dataType);
        // Only a String yields text, trimmed, so " 12 " parses as 12; any other object the case
        // does not match, such as a Date for an integer attribute, reaches the break and
        // DM_API_E_BADVALUE.
        String text = value instanceof String ? ((String) value).trim() : null;
        try
        {
            switch (dataType)
            {
                case IDfAttr.DM_BOOLEAN:
                    if (value instanceof Boolean)
                        return value;
                    // Any number whose intValue is non-zero is true, e.g. 2 gives true, while 0.5
                    // truncates to 0 and gives false.
                    if (value instanceof Number)
                        return ((Number) value).intValue() != 0;
                    // Text accepted, ignoring case, is T, true or 1 for true and empty, F, false
                    // or 0 for false; anything else, such as "yes", reaches the break.
                    if (text != null && (text.equalsIgnoreCase("T") || text.equalsIgnoreCase("true") || text.equals("1")))
                        return Boolean.TRUE;
                    if (text != null && (text.isEmpty() || text.equalsIgnoreCase("F") || text.equalsIgnoreCase("false") || text.equals("0")))
                        return Boolean.FALSE;
                    break;
                case IDfAttr.DM_INTEGER:
                    // intValue narrows, so 3.9 becomes 3 and a long outside the int range wraps.
                    if (value instanceof Number)
                        return ((Number) value).intValue();
                    if (value instanceof Boolean)
                        return (Boolean) value ? 1 : 0;
                    // Integer.parseInt rejects decimals such as "3.5"; its NumberFormatException
                    // is caught below and becomes BADVALUE.
                    if (text != null)
                        return text.isEmpty() ? 0 : Integer.parseInt(text);
                    break;
                case IDfAttr.DM_ID:
                    if (value instanceof IDfId)
                        return value;
                    if (text != null)
                        return text.isEmpty() ? DfId.DF_NULLID : new DfId(text);
                    break;
                case IDfAttr.DM_TIME:
                    if (value instanceof IDfTime)
                        return value;
                    if (value instanceof Date)
                        return new DfTime((Date) value);
                    // A Long counts as milliseconds since the epoch, as java.util.Date takes it.
                    if (value instanceof Long)
                        return new DfTime(new Date((Long) value));
                    if (text != null)
                    {
                        if (text.isEmpty())
                            return NULL_TIME;
                        DfTime time = new DfTime(text, null);
                        // When the parsed DfTime has no date, the value falls through to BADVALUE
                        // instead of being stored.
                        if (time.getDate() != null)
                            return time;
                    }
                    break;
                case IDfAttr.DM_DOUBLE:
                    if (value instanceof Number)
                        return ((Number) value).doubleValue();
                    if (text != null)
                        return text.isEmpty() ? 0.0d : Double.parseDouble(text);
                    break;
                default:
                    // Every other code, string included, stores the value's text untrimmed, so a
                    // Boolean becomes "T" or "F".
                    return asString(value);
            }
        }
        catch (NumberFormatException e)
        {
            // reported below
        }
        // Reached by every break and by a caught NumberFormatException.
        throw new DfException("DM_API_E_BADVALUE", new Object[] { attrName, asString(value) });
    }

    /** The text of a value in any of the Java forms. */
    public static String asString(Object value)
    {
        if (value == null)
            return "";
        if (value instanceof Boolean)
            return (Boolean) value ? "T" : "F";
        if (value instanceof IDfTime)
            return ((IDfTime) value).asString(null);
        if (value instanceof IDfId)
            return ((IDfId) value).getId();
        return value.toString();
    }

    public static long asLong(Object value, String attrName) throws DfException
    {
        // Numbers convert directly, so a Double truncates toward zero (2.7 gives 2); other values
        // go through their text, so a Boolean reads "T" and fails with BADVALUE.
        if (value instanceof Number)
            return ((Number) value).longValue();
        try
        {
            String text = asString(value).trim();
            return text.isEmpty() ? 0 : Long.parseLong(text);
        }
        catch (NumberFormatException e)
        {
            throw new DfException("DM_API_E_BADVALUE", new Object[] { attrName, asString(value) });
        }
    }

    /**
     * One shared DfTime with a null date serves both as the time default and as the result for
     * empty time text.
     */
    private static final DfTime NULL_TIME = new DfTime((Date) null);
}
