package com.seldevia.fc.impl.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public final class UrlUtil
{
    private UrlUtil()
    {
    }

    /** Undoes %xx escapes (UTF-8); a '+' stays a '+'. */
    public static String decode(String text)
    {
        try
        {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The file path of a URL: for an archive URL (one with "!"), the path of the archive, with every
     * scheme in front of it removed: zip:file:/a/b.jar!/c gives /a/b.jar.
     */
    public static String extractFilePath(URL url)
    {
        String text = url.toExternalForm();
        int bang = text.indexOf('!');
        String path = bang < 0 ? text : text.substring(0, bang);
        int colon;
        while ((colon = path.indexOf(':')) > 1 && isScheme(path.substring(0, colon)))
            path = path.substring(colon + 1);
        return decode(path);
    }

    /**
     * A URL the JDK can open: an archive entry under a scheme other than jar (zip:, wsjar:, ...) is
     * turned into a jar:file: URL; any other URL is returned as it is.
     */
    public static URL resolveURL(URL url)
    {
        if (url == null || "jar".equals(url.getProtocol()))
            return url;
        String text = url.toExternalForm();
        int bang = text.indexOf("!/");
        if (bang < 0)
            return url;
        try
        {
            return new URL("jar:file:" + extractFilePath(url) + text.substring(bang));
        }
        catch (MalformedURLException e)
        {
            return url;
        }
    }

    private static boolean isScheme(String text)
    {
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '+' && c != '-' && c != '.')
                return false;
        }
        return Character.isLetter(text.charAt(0));
    }
}
