package com.seldevia.operations.impl;

import java.io.Reader;
import java.net.URL;

import org.w3c.dom.Document;

/**
 * The object of an XML transformation node: its XML comes from a URL, a DOM document or a reader.
 */
public class DfXMLTransformOperationObject extends DfOperationObject
{
    public DfXMLTransformOperationObject(IOperation operation)
    {
        super(operation);
    }

    public URL getURL()
    {
        return m_url;
    }

    public Document getInputDom()
    {
        return m_inputDom;
    }

    public Reader getReader()
    {
        return m_reader;
    }

    private URL m_url;
    private Document m_inputDom;
    private Reader m_reader;
}
