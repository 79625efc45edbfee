package com.seldevia.operations.nodes.outbound.impl;

import com.seldevia.fc.client.DfEnumeration;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.acs.IDfAcsTransferPreferences;
import com.seldevia.fc.common.DfException;
import com.seldevia.operations.IDfOperation;
import com.seldevia.operations.contentpackage.IDfContentPackageItem;
import com.seldevia.operations.nodes.impl.DfOperationNode;

import java.util.Collections;

/**
 * A node of an operation that copies a repository object out to a local file.
 */
public class DfOutboundOperationNode extends DfOperationNode
{
    public DfOutboundOperationNode(IDfOperation operation)
    {
        super(operation);
    }

    /** Whether the object's content is copied to a local file (else only the object is handled). */
    public boolean getDownloadContent()
    {
        return m_downloadContent;
    }

    public void setDownloadContent(boolean downloadContent)
    {
        m_downloadContent = downloadContent;
    }

    /** Whether the node was added as a support document of an XML application. */
    public boolean isApplicationSupportDocument()
    {
        return m_isApplicationSupportDocument;
    }

    public void setIsApplicationSupportDocument(boolean isApplicationSupportDocument)
    {
        m_isApplicationSupportDocument = isApplicationSupportDocument;
    }

    public String getXMLApplicationName()
    {
        return m_xmlApplicationName;
    }

    public void setXMLApplicationName(String xmlApplicationName)
    {
        m_xmlApplicationName = xmlApplicationName;
    }

    /** Takes what an outbound item sets; a plain item sets nothing more than any node takes. */
    public void populateNodeFromPackageItem(IDfContentPackageItem item) throws DfException
    {
        super.populateNodeFromPkgItem(item);
    }

    protected IDfAcsTransferPreferences getAcsTransferPreferencesImpl()
    {
        return m_acsTransferPreferences;
    }

    protected void setAcsTransferPreferencesImpl(IDfAcsTransferPreferences acsTransferPreferences)
    {
        m_acsTransferPreferences = acsTransferPreferences;
    }

    /** None: the content is read through the repository session, not through a transfer server. */
    protected IDfEnumeration getAcsRequestsImpl() throws DfException
    {
        return new DfEnumeration(Collections.enumeration(Collections.emptyList()));
    }

    private boolean m_downloadContent = true;
    private boolean m_isApplicationSupportDocument;
    private String m_xmlApplicationName;
    private IDfAcsTransferPreferences m_acsTransferPreferences;
}
