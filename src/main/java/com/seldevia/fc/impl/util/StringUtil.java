/*
 * Null-tolerant string helpers: a null counts as empty, and nullToEmpty turns it into "".
 */
package com.seldevia.fc.impl.util;

public final class StringUtil
{
    private StringUtil()
    {
    }

    public static boolean isEmptyOrNull(String text)
    {
        return text == null || text.length() == 0;
    }

    public static String nullToEmpty(String text)
    {
        return text == null ? "" : text;
    }
}
