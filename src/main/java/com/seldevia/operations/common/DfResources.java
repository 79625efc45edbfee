package com.seldevia.operations.common;

/**
 * Helpers for the texts of the operations.
 */
public final class DfResources
{
    private DfResources()
    {
    }

    /** The text with every occurrence of the placeholder replaced by the value. */
    public static String doStringSubstitution(String text, String placeholder, String value)
    {
        if (text == null)
            return null;
        return text.replace(placeholder, value == null ? "" : value);
    }
}
