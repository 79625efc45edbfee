package com.seldevia.operations.impl;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfList;
import com.seldevia.operations.nodes.outbound.impl.DfOutboundOperationNode;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * XML helpers of the operations.
 */
public class DfXMLUtils
{
    /** The exception itself when it is a DfException, else a DfException that wraps it. */
    public static DfException generateDfException(Exception e)
    {
        if (e instanceof DfException)
            return (DfException) e;
        return new DfException("DFC_OPERATION_XML_ERROR", new Object[] { e.getMessage() }, e);
    }

    /** Whether the node's object is the configuration file of an XML application (type dm_xml_config). */
    public static boolean isXmlConfigurationFile(DfOutboundOperationNode node) throws DfException
    {
        DfOperationObject object = node.getOperationObject();
        return object != null && XML_CONFIG_TYPE.equals(object.getOpProperties().getObjectType());
    }

    public void setSession(IDfSession session)
    {
        m_session = session;
    }

    /**
     * Whether the file holds XML: its content starts with an XML declaration, or the repository
     * (with a session) gives its extension the format xml.
     */
    public boolean isXML(String path) throws DfException
    {
        try (InputStream in = new FileInputStream(path))
        {
            byte[] head = new byte[8];
            int n = in.read(head);
            String start = n <= 0 ? "" : new String(head, 0, n, StandardCharsets.ISO_8859_1);
            if (start.startsWith("\u00ef\u00bb\u00bf"))
                start = start.substring(3);
            if (start.startsWith("<?xml"))
                return true;
        }
        catch (IOException e)
        {
            throw generateDfException(e);
        }
        String extension = new DfFile(path).getExtension();
        if (m_session == null || extension == null || extension.length() == 0)
            return false;
        IDfList formats = DfOpUtils.queryFormatNamesByExtension(extension, m_session, true);
        return formats != null && formats.findStringIndex("xml") >= 0;
    }

    private static final String XML_CONFIG_TYPE = "dm_xml_config";

    private IDfSession m_session;
}
