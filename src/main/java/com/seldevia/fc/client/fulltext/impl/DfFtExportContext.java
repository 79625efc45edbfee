/*
 * Holds the shared state of one full-text export: a DOM document rooted at dmftdocs, the operation
 * name and a list of messages. export picks the exporter for the object's kind, runs it, and
 * returns the dmftdoc that exporter appended as the last child of the root.
 */
package com.seldevia.fc.client.fulltext.impl;

import com.seldevia.fc.client.fulltext.internal.IDfFtExportContext;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.ISysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfRuntimeException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The context of a full-text export: a document whose element dmftdocs receives one dmftdoc per
 * exported object.
 */
public class DfFtExportContext implements IDfFtExportContext
{
    public DfFtExportContext(String operation)
    {
        // A null operation is kept as the empty string, so getOperation never returns null.
        m_operation = operation == null ? "" : operation;
        try
        {
            m_document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException e)
        {
            // The checked parser configuration failure is rethrown unchecked, so the constructor
            // declares no exception.
            throw new DfRuntimeException(e);
        }
        // The root has to exist before any export, because exporters append their dmftdoc to the
        // document element.
        m_document.appendChild(m_document.createElement("dmftdocs"));
    }

    /**
     * Exports the object with the exporter of its kind: a sysobject's with its versions, folders
     * and (default) contents; its dmftdoc element.
     */
    public Element export(IPersistentObject object) throws DfException
    {
        IIndexingExporter exporter;
        if (object instanceof ISysObject)
        {
            DfFtSysObjectExporter sysObjectExporter = new DfFtSysObjectExporter(this, (ISysObject) object);
            sysObjectExporter.initializeDefaultContentList();
            exporter = sysObjectExporter;
        }
        else
            exporter = new DfFtPersistentObjectExporter(this, object);
        exporter.export(object.getLiteType());
        // This relies on the exporter having appended its dmftdoc to the root as the last child;
        // each export adds one, so the last child is this object's element.
        return (Element) m_document.getDocumentElement().getLastChild();
    }

    public String getOperation()
    {
        return m_operation;
    }

    public Document getDocument()
    {
        return m_document;
    }

    public void addMessage(String message)
    {
        m_messages.add(message);
    }

    public List<String> getMessages()
    {
        return m_messages;
    }

    private final String m_operation;
    private final Document m_document;
    private final List<String> m_messages = new ArrayList<String>();
}
