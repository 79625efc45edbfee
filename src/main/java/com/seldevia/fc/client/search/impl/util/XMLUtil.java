package com.seldevia.fc.client.search.impl.util;

import com.seldevia.fc.client.search.DfSearchException;

/**
 * Helpers for the XML form of search definitions.
 */
public final class XMLUtil
{
    private XMLUtil()
    {
    }

    /** Reports XML that a search definition cannot contain; always throws. */
    public static void throwXMLFormatError(String found) throws DfSearchException
    {
        throw new DfSearchException("INVALID_XML_FORMAT", found);
    }
}
