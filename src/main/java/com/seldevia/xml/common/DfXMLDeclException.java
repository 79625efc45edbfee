package com.seldevia.xml.common;

/**
 * The XML declaration or byte order mark of a document is missing, malformed or contradictory.
 */
public class DfXMLDeclException extends Exception
{
    public DfXMLDeclException(String message)
    {
        super(message);
    }
}
