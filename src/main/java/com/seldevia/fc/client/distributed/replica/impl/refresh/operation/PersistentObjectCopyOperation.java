package com.seldevia.fc.client.distributed.replica.impl.refresh.operation;

import com.seldevia.fc.client.DfPersistentObject;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.distributed.replica.impl.refresh.RefreshHelper;
import com.seldevia.fc.client.impl.IPersistentObject;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.impl.typeddata.DynamicallyTypedData;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

/**
 * Prepares the transfer object of one replica: the values of the source object to write into the
 * target repository.
 */
public class PersistentObjectCopyOperation
{
    public PersistentObjectCopyOperation(IDfSession srcRepSession, IDfSession targetRepSession, RefreshHelper refreshHelper,
                                         IDfId sourceId, IDfId localId, IDfId globalId, boolean localObjectExists,
                                         long localVStamp, long sourceVStamp)
    {
        m_sourceSession = srcRepSession;
        m_targetSession = targetRepSession;
        m_refreshHelper = refreshHelper;
        m_sourceId = sourceId;
        m_localId = localId;
        m_globalId = globalId;
        m_localObjectExists = localObjectExists;
        m_localVStamp = localVStamp;
        m_sourceVStamp = sourceVStamp;
    }

    /** The transfer object, or null when the replica exists with the source's i_vstamp (up to date). */
    public DfPersistentObject execute() throws DfException
    {
        if (m_localObjectExists && m_localVStamp == m_sourceVStamp)
            return null;
        processReplica();
        return transferObject;
    }

    /**
     * Fetches the source object and makes the transfer object of the target session: every
     * attribute and value of the source, plus _OBJECT_HANDLE_ (the replica's id, the null id for
     * a new one), OBJECT_TYPE and IS_NEW_OBJECT.
     */
    protected void processReplica() throws DfException
    {
        m_sourceObject = m_sourceSession.getObject(m_sourceId);
        ITypedData source = ((IPersistentObject) m_sourceObject).getData(false);
        ITypedData data = new DynamicallyTypedData();
        ILiteType type = source.getType();
        for (int i = 0; i < type.getAttrCount(); i++)
        {
            Attribute attr = type.getAttr(i);
            data.addAttr(attr.getName(), attr.isRepeating(), attr.getDataType(), attr.getLength());
        }
        data.copyValuesFrom(source, null, false);
        IDfId handle = m_localObjectExists ? m_localId : DfId.DF_NULLID;
        data.setObjectId(handle);
        data.setId("_OBJECT_HANDLE_", handle);
        data.setString("OBJECT_TYPE", type.getName());
        data.setBoolean("IS_NEW_OBJECT", !m_localObjectExists);
        transferObject = new DfPersistentObject();
        transferObject.initialize((ISession) m_targetSession, data, !m_localObjectExists);
    }

    protected DfPersistentObject transferObject;
    protected IDfPersistentObject m_sourceObject;
    protected final IDfSession m_sourceSession;
    protected final IDfSession m_targetSession;
    protected final RefreshHelper m_refreshHelper;
    protected final IDfId m_sourceId;
    protected final IDfId m_localId;
    /** The id by which the object is known across the repositories (its source id). */
    protected final IDfId m_globalId;
    protected final boolean m_localObjectExists;
    protected final long m_localVStamp;
    protected final long m_sourceVStamp;
}
