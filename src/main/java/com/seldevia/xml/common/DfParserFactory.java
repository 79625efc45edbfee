package com.seldevia.xml.common;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Makes the XML parsers the library uses: namespace aware, not validating.
 */
public final class DfParserFactory
{
    private DfParserFactory()
    {
    }

    public static DocumentBuilder newDOMParser() throws ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(false);
        return factory.newDocumentBuilder();
    }
}
