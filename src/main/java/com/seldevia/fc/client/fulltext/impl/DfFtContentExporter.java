package com.seldevia.fc.client.fulltext.impl;

import com.seldevia.fc.client.fulltext.internal.IDfFtExportContext;
import com.seldevia.fc.client.impl.ISysObject;
import com.seldevia.fc.common.DfException;

import java.util.Base64;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The contents of a sysobject in its indexing document: dmftcontents with one dmftcontent
 * (page, format, the bytes in base64) per page of the primary format.
 */
public class DfFtContentExporter
{
    public DfFtContentExporter(IDfFtExportContext context, ISysObject sysObject)
    {
        m_context = context;
    }

    /** No content is indexed when the object is not full-text indexed (a_full_text) or has no content. */
    public boolean skipAllContent(ISysObject sysObject) throws DfException
    {
        return !sysObject.getBoolean("a_full_text") || sysObject.getPageCount() == 0;
    }

    /** From now on only the default content is added: the primary content of page 0. */
    public void setDefaultContentsForIndexing(ISysObject sysObject)
    {
        m_defaultOnly = true;
    }

    public Element makeDmftcontentsElement(Element dmftdocElem)
    {
        Element contents = m_context.getDocument().createElement("dmftcontents");
        dmftdocElem.appendChild(contents);
        return contents;
    }

    /** Adds the default content, or, when none was set, every page. */
    public void addTheContents(Element dmftcontentsElem, ISysObject sysObject) throws DfException
    {
        Document doc = m_context.getDocument();
        String format = sysObject.getContentType();
        int pages = m_defaultOnly ? Math.min(1, sysObject.getPageCount()) : sysObject.getPageCount();
        for (int page = 0; page < pages; page++)
        {
            Element content = doc.createElement("dmftcontent");
            content.setAttribute("page", String.valueOf(page));
            content.setAttribute("format", format);
            content.setAttribute("encoding", "base64");
            content.setTextContent(Base64.getEncoder().encodeToString(sysObject.getContent(format, page)));
            dmftcontentsElem.appendChild(content);
        }
    }

    private final IDfFtExportContext m_context;
    private boolean m_defaultOnly;
}
