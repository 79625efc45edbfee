package com.seldevia.xml;

import com.seldevia.operations.nodes.impl.DfValidationNode;
import com.seldevia.xml.common.DfErrorHandler;
import com.seldevia.xml.common.DfParserFactory;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Parses the XML file of a validation node: it must be well-formed, and valid against its DTD
 * when it declares one. The first error is thrown with the parser's text.
 */
public final class DfParseContent
{
    private DfParseContent()
    {
    }

    public static void execute(DfValidationNode node) throws Exception
    {
        File file = new File(node.getFile().getFullPath());
        DocumentBuilder parser = DfParserFactory.newDOMParser();
        parser.setErrorHandler(new DfErrorHandler());
        Document document = parser.parse(file);
        if (document.getDoctype() == null || document.getDoctype().getSystemId() == null)
            return;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(true);
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder validator = factory.newDocumentBuilder();
        validator.setErrorHandler(new DfErrorHandler());
        validator.parse(file);
    }
}
