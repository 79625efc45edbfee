package com.seldevia.operations.contentpackage.impl;

import com.seldevia.fc.common.IDfId;
import com.seldevia.operations.contentpackage.IDfCheckoutPackageItem;

import java.util.BitSet;

/**
 * An item of a content package for a checkout: a repository object or a local file, and whether
 * to export its descendants and download its content. A checkout node takes only the settings
 * that were set; the others stay those of the operation.
 */
public class DfCheckoutPackageItem implements IDfCheckoutPackageItem, IDfContentPackageItemInternal
{
    private static final int EXPORT_DESCENDANTS = 3;
    private static final int DOWNLOAD_CONTENT = 14;

    public DfCheckoutPackageItem(IDfId objectId)
    {
        m_objectId = objectId;
    }

    public DfCheckoutPackageItem(String filePath)
    {
        m_filePath = filePath;
    }

    public IDfId getObjectId()
    {
        return m_objectId;
    }

    public String getFilePath()
    {
        return m_filePath;
    }

    public boolean shouldExportDescendants()
    {
        return m_exportDescendants;
    }

    public void setExportDescendants(boolean exportDescendants)
    {
        m_exportDescendants = exportDescendants;
        m_set.set(EXPORT_DESCENDANTS);
    }

    public boolean shouldDownloadContent()
    {
        return m_downloadContent;
    }

    public void setDownloadContent(boolean downloadContent)
    {
        m_downloadContent = downloadContent;
        m_set.set(DOWNLOAD_CONTENT);
    }

    public boolean isBooleanMethodSet(int methodNumber)
    {
        return m_set.get(methodNumber);
    }

    private IDfId m_objectId;
    private String m_filePath;
    private boolean m_exportDescendants = true;
    private boolean m_downloadContent = true;
    private final BitSet m_set = new BitSet();
}
