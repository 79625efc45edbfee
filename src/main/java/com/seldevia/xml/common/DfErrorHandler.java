package com.seldevia.xml.common;

import com.seldevia.fc.common.DfLogger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Stops a parse at its first error; warnings are only logged.
 */
public class DfErrorHandler implements ErrorHandler
{
    public void warning(SAXParseException e)
    {
        DfLogger.warn(this, e.getMessage(), null, e);
    }

    public void error(SAXParseException e) throws SAXException
    {
        throw e;
    }

    public void fatalError(SAXParseException e) throws SAXException
    {
        throw e;
    }
}
