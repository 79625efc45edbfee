package com.seldevia.fc.client.search.impl.generation.common;

/**
 * Value helpers for generated DQL. Single quotes are doubled where the value is written as a
 * literal, not here.
 */
public final class DfQueryGenerationUtil
{
    private DfQueryGenerationUtil()
    {
    }

    /**
     * Escapes the LIKE pattern characters '%' and '_', and the escape character '\' itself, with '\'
     * (the query then carries ESCAPE '\').
     */
    public static String escapeLike(String value)
    {
        StringBuilder result = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '%' || c == '_' || c == '\\')
                result.append('\\');
            result.append(c);
        }
        return result.toString();
    }

    /**
     * The value of a comparison, ready for its literal: it needs no escaping besides the doubled
     * quotes of the literal; a missing value is empty.
     */
    public static String escapeQuote(String value)
    {
        return value == null ? "" : value;
    }
}
