package com.seldevia.fc.common.impl;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * Turns a message id and its arguments into text, using the entries of GlobalResourceBundle.
 */
public final class MessageHelper
{
    private MessageHelper()
    {
    }

    /**
     * The text of an error: "[ID] text" when the id has a bundle entry; otherwise the id itself
     * (which is then plain text), followed by the arguments if there are any.
     */
    public static String getMessage(String messageId, Object[] args)
    {
        String text = GlobalResourceBundle.getInstance().getText(messageId);
        if (text != null)
            return "[" + messageId + "] " + fill(text, args);
        if (args == null || args.length == 0)
            return messageId;
        return messageId + " " + Arrays.toString(args);
    }

    /**
     * The text of a log line: the bundle entry of the id if there is one, else the given text,
     * with {n} placeholders filled from the arguments.
     */
    public static String format(String idOrText, Object[] args)
    {
        String text = GlobalResourceBundle.getInstance().getText(idOrText);
        return fill(text != null ? text : idOrText, args);
    }

    private static String fill(String pattern, Object[] args)
    {
        if (pattern == null || args == null || args.length == 0)
            return pattern;
        try
        {
            return MessageFormat.format(pattern, args);
        }
        catch (IllegalArgumentException badPattern)
        {
            return pattern + " " + Arrays.toString(args);
        }
    }
}
