/*
 * Builds a new DOM DocumentBuilder from a new factory on each call, so each caller can set its own
 * error handler without affecting the others.
 */
package com.seldevia.xml.common;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Makes the XML parsers the library uses: namespace aware, not validating, expanding no external
 * entities.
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
        // setFeature throws ParserConfigurationException when the platform's factory does not
        // support turning these entity features off.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return factory.newDocumentBuilder();
    }
}
