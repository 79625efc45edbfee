package com.seldevia.fc.common.impl.util;

/**
 * Translates a Java date pattern into the date format the repository server's DATE() function reads.
 */
public final class ContentServerDateFormat
{
    /**
     * The server pattern for a Java pattern, or null when the Java pattern uses a field the server
     * format has no counterpart for.
     */
    public static String getContentServerPattern(String javaPattern)
    {
        if (javaPattern == null)
            return null;
        StringBuilder pattern = new StringBuilder();
        int i = 0;
        while (i < javaPattern.length())
        {
            char c = javaPattern.charAt(i);
            int run = 1;
            while (i + run < javaPattern.length() && javaPattern.charAt(i + run) == c)
                run++;
            i += run;
            if (c == '\'' || (Character.isLetter(c) && FIELDS.indexOf(c) < 0))
                return null;
            if (!Character.isLetter(c))
                pattern.append(String.valueOf(c).repeat(run));
            else if (c == 'y')
                pattern.append(run <= 2 ? "yy" : "yyyy");
            else if (c == 'M')
                pattern.append(run >= 4 ? "month" : run == 3 ? "mon" : "mm");
            else if (c == 'd')
                pattern.append("dd");
            else if (c == 'H')
                pattern.append("hh24");
            else if (c == 'm')
                pattern.append("mi");
            else
                pattern.append("ss");
        }
        return pattern.toString();
    }

    private ContentServerDateFormat()
    {
    }

    private static final String FIELDS = "yMdHms";
}
