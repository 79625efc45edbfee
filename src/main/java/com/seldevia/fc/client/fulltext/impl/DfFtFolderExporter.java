/*
 * Writes the folder links of one sysobject into its indexing document. It adds a dmftfolders
 * element under the given dmftdoc, reads each i_folder_id of the object, and fetches that folder
 * through the object's session to list its paths.
 */
package com.seldevia.fc.client.fulltext.impl;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.fulltext.internal.IDfFtExportContext;
import com.seldevia.fc.client.impl.ISysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The folders of a sysobject in its indexing document: dmftfolders with each folder's id
 * (i_folder_id) followed by its paths (r_folder_path).
 */
public class DfFtFolderExporter
{
    public DfFtFolderExporter(IDfFtExportContext context, ISysObject sysObject)
    {
        m_context = context;
        m_sysObject = sysObject;
    }

    public Element makeDmftfoldersElement(Element dmftdocElem) throws DfException
    {
        Document doc = m_context.getDocument();
        Element folders = doc.createElement("dmftfolders");
        dmftdocElem.appendChild(folders);
        // Each folder id element is followed straight away by that folder's paths, so a path
        // belongs to the nearest id before it; with no folder ids the element stays empty.
        for (int i = 0; i < m_sysObject.getValueCount("i_folder_id"); i++)
        {
            IDfId folderId = m_sysObject.getRepeatingId("i_folder_id", i);
            DfFtUtils.getNewAttrElement(doc, folders, "i_folder_id", "dmid", folderId.getId());
            // Each linked folder costs one object fetch through the sysobject's own session.
            IDfPersistentObject folder = m_sysObject.getObjectSession().getObject(folderId);
            for (int p = 0; p < folder.getValueCount("r_folder_path"); p++)
                DfFtUtils.getNewAttrElement(doc, folders, "r_folder_path", "dmstring", folder.getRepeatingString("r_folder_path", p));
        }
        return folders;
    }

    private final IDfFtExportContext m_context;
    private final ISysObject m_sysObject;
}
