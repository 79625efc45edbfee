package com.seldevia.fc.common;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public final class DfUtil
{
    private DfUtil()
    {
    }

    /** Doubles every single quote, for use inside a quoted DQL literal. */
    public static String escapeQuotedString(String text)
    {
        return text == null ? null : text.replace("'", "''");
    }

    /** The text as a quoted DQL literal: it's -> 'it''s'. */
    public static String toQuotedString(String text)
    {
        return "'" + (text == null ? "" : escapeQuotedString(text)) + "'";
    }

    /** Undoes toQuotedString; text that is not enclosed in single quotes is returned as it is. */
    public static String fromQuotedString(String text)
    {
        if (text == null || text.length() < 2 || !text.startsWith("'") || !text.endsWith("'"))
            return text;
        return text.substring(1, text.length() - 1).replace("''", "'");
    }

    public static boolean isEqual(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    /** False when the JVM is told to use the IPv4 stack only. */
    public static boolean canUseIPV6()
    {
        return !Boolean.getBoolean("java.net.preferIPv4Stack");
    }

    /** The file a file: URL names, or null for any other URL. */
    public static File getFileFromUrl(URL url)
    {
        if (url == null || !"file".equals(url.getProtocol()))
            return null;
        try
        {
            return new File(url.toURI());
        }
        catch (URISyntaxException e)
        {
            return new File(url.getPath());
        }
    }
}
