package com.seldevia.fc.client.search.impl.generation.docbase.xquery.common;

import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.Constants;

/**
 * Value helpers for XQuery statements.
 */
public final class XQueryUtils
{
    private XQueryUtils()
    {
    }

    /**
     * Escapes a value for an XQuery string literal in double quotes: '&' becomes "&amp;" and '"' is
     * doubled. Null gives "".
     */
    public static String escapeValue(String value)
    {
        if (value == null)
            return "";
        return value.replace("&", "&amp;").replace("\"", "\"\"");
    }

    /**
     * Writes a full-text term for "with wildcards" matching: '.' becomes "\." and, unless the
     * wildcard characters are meant literally, '*' becomes ".*" and '?' becomes "."; literal ones are
     * written "\*" and "\?". A '?' may come escaped from the template (see Constants).
     */
    public static String transformWildcards(String value, boolean isLiteral)
    {
        StringBuilder result = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '.')
                result.append("\\.");
            else if (c == '*')
                result.append(isLiteral ? "\\*" : ".*");
            else if (c == '?' || c == Constants.ESCAPED_QUESTION_MARK)
                result.append(isLiteral ? "\\?" : ".");
            else
                result.append(c);
        }
        return result.toString();
    }
}
