package com.seldevia.fc.client.fulltext.impl;

import com.seldevia.fc.client.fulltext.internal.IDfFtExportContext;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Exports a persistent object for indexing: its dmftdoc element (dmftkey = the object id) holds
 * dmftmetadata (an element named after the type with every attribute of it), dmftsecurity
 * (ispublic) and dmftinternal (i_contents_id).
 */
public class DfFtPersistentObjectExporter implements IIndexingExporter
{
    public DfFtPersistentObjectExporter(IDfFtExportContext context, IPersistentObject object) throws DfException
    {
        m_context = context;
        m_object = object;
        m_objectId = object.getObjectId();
    }

    public void export(ILiteType litetype) throws DfException
    {
        Document doc = m_context.getDocument();
        m_dmftdocElement = doc.createElement("dmftdoc");
        m_dmftdocElement.setAttribute("dmftkey", m_objectId.getId());
        doc.getDocumentElement().appendChild(m_dmftdocElement);

        Element metadata = doc.createElement("dmftmetadata");
        m_dmftdocElement.appendChild(metadata);
        Element typeElement = doc.createElement(litetype.getName());
        metadata.appendChild(typeElement);
        for (int i = 0; i < litetype.getAttrCount(); i++)
        {
            if (m_object.hasAttr(litetype.getAttr(i).getName()))
                DfFtUtils.makeAttrElement(doc, typeElement, m_object, litetype.getAttr(i));
        }

        Element security = doc.createElement("dmftsecurity");
        m_dmftdocElement.appendChild(security);
        DfFtUtils.getNewAttrElement(doc, security, "ispublic", "dmbool", String.valueOf(getIsPublic()));

        Element internal = doc.createElement("dmftinternal");
        m_dmftdocElement.appendChild(internal);
        DfFtUtils.getNewAttrElement(doc, internal, "i_contents_id", "dmid", getContentId().getId());
    }

    public Element getDmftdocElement()
    {
        return m_dmftdocElement;
    }

    /** Whether every user may read the object; a persistent object has no ACL of its own, so it is. */
    protected boolean getIsPublic() throws DfException
    {
        return true;
    }

    /** The object's primary content; a persistent object has none (the null id). */
    protected IDfId getContentId() throws DfException
    {
        return DfId.DF_NULLID;
    }

    protected final IDfFtExportContext m_context;
    protected final IDfId m_objectId;
    private final IPersistentObject m_object;
    private Element m_dmftdocElement;
}
