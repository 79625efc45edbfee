package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation;

/**
 * Helpers for the XQuery predicate templates. Templates hold markers starting with '?' that are
 * replaced while the tree is written, some through String.replaceAll, where '$' and '\' have a
 * meaning. Values put into a template therefore carry these three characters in an escaped form
 * until the whole tree is written.
 */
public final class Constants
{
    public static final char ESCAPED_QUESTION_MARK = '\uE000';
    private static final char ESCAPED_DOLLAR = '\uE001';
    private static final char ESCAPED_BACKSLASH = '\uE002';

    private Constants()
    {
    }

    public static String addParentheses(String s)
    {
        return "(" + s + ")";
    }

    public static String escapeFromTemplateString(String s)
    {
        return s.replace('?', ESCAPED_QUESTION_MARK).replace('$', ESCAPED_DOLLAR).replace('\\', ESCAPED_BACKSLASH);
    }

    /**
     * Gives back the characters escaped by escapeFromTemplateString; applied once to the written tree.
     */
    public static String unescapeTemplateString(String s)
    {
        return s.replace(ESCAPED_QUESTION_MARK, '?').replace(ESCAPED_DOLLAR, '$').replace(ESCAPED_BACKSLASH, '\\');
    }
}
