package com.seldevia.operations.impl;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;
import com.seldevia.operations.IDfFile;
import com.seldevia.operations.IDfInputStreamContent;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The object (repository object, file or stream) behind one or more nodes of an operation, with
 * its per-object state.
 */
public class DfOperationObject
{
    public DfOperationObject(IOperation operation)
    {
        this(operation, new DfOpObjProps());
    }

    protected DfOperationObject(IOperation operation, DfOpObjProps opProperties)
    {
        m_operation = operation;
        m_opProperties = opProperties;
        m_localId = new DfId(String.format("%016x", s_nextLocalId.incrementAndGet()));
    }

    /** The repository object's id, or for an object not (yet) in the repository an id of its own. */
    public IDfId getId() throws DfException
    {
        IDfId objectId = getObjectId();
        return objectId != null && !objectId.isNull() ? objectId : m_localId;
    }

    public IDfId getObjectId() throws DfException
    {
        return m_opProperties.getOpObjId();
    }

    public void setObjectId(IDfId objectId)
    {
        m_opProperties.setOpObjId(objectId);
    }

    public IDfSession getSession()
    {
        return m_session;
    }

    public void setSession(IDfSession session)
    {
        m_session = session;
    }

    public void setPersistPropsFromSysObject(IDfSysObject sysObject) throws DfException
    {
        m_opProperties.setPersistPropsFromSysObject(sysObject);
    }

    public IDfFile getFileSpec()
    {
        return m_opProperties.getFileSpec();
    }

    public void setFileSpec(IDfFile fileSpec)
    {
        m_opProperties.setFileSpec(fileSpec);
    }

    public IDfInputStreamContent getInputStreamContent()
    {
        return m_opProperties.getInputStreamContent();
    }

    public void setInputStreamContent(IDfInputStreamContent content)
    {
        m_opProperties.setInputStreamContent(content);
    }

    public IOperation getOperation()
    {
        return m_operation;
    }

    /** The nodes of this object, in the order they were created. */
    public IDfList getOperationNodes()
    {
        return m_operationNodes;
    }

    /** Whether the object's XML processing is already done, so the node's content is not parsed again. */
    public boolean isXmlSkipNode()
    {
        return m_opProperties.isXMLProcessingDone();
    }

    public DfOpObjProps getOpProperties()
    {
        return m_opProperties;
    }

    /** The object's a_category (for an XML document, the name of its XML application). */
    public String getACategory() throws DfException
    {
        return m_opProperties.getACategory();
    }

    private static final AtomicLong s_nextLocalId = new AtomicLong();

    private final IOperation m_operation;
    private final DfOpObjProps m_opProperties;
    private final IDfId m_localId;
    private final IDfList m_operationNodes = new DfList();
    private IDfSession m_session;
}
