package com.seldevia.fc.client.distributed.replica.impl.refresh.operationfactory;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.distributed.replica.impl.refresh.RefreshHelper;
import com.seldevia.fc.client.distributed.replica.impl.refresh.operation.PersistentObjectCopyOperation;
import com.seldevia.fc.client.distributed.replica.impl.refresh.operation.SysObjectCopyOperation;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

/**
 * One object of a refresh: its source id and its replica (local id) in the target repository;
 * makes the copy operation that prepares the replica's transfer object.
 */
public class RefreshOperationFactory
{
    /** localId: the replica in the target repository, null (or the null id) when there is none yet. */
    public RefreshOperationFactory(IDfId sourceId, IDfId localId)
    {
        m_sourceId = sourceId;
        m_localId = localId == null ? DfId.DF_NULLID : localId;
    }

    public IDfId getSourceId()
    {
        return m_sourceId;
    }

    /** The replica's id, the null id when there is none. */
    public IDfId getLocalId()
    {
        return m_localId;
    }

    public boolean doesTargetObjectExist()
    {
        return !m_localId.isNull();
    }

    /**
     * The copy operation of the object: a SysObjectCopyOperation for a sysobject, which carries
     * its version tree (chronicle id) and the label of its local antecedent (the replica's own
     * label, or for a new version the label of the version it was made from).
     */
    public PersistentObjectCopyOperation newOperation(RefreshHelper helper) throws DfException
    {
        IDfSession source = helper.getSourceSession();
        IDfSession target = helper.getTargetSession();
        IDfPersistentObject object = source.getObject(m_sourceId);
        IDfPersistentObject local = doesTargetObjectExist() ? target.getObject(m_localId) : null;
        long sourceVStamp = object.getInt("i_vstamp");
        long localVStamp = local == null ? 0 : local.getInt("i_vstamp");
        if (!(object instanceof IDfSysObject))
            return new PersistentObjectCopyOperation(source, target, helper, m_sourceId, m_localId, m_sourceId,
                                                     local != null, localVStamp, sourceVStamp);
        IDfPersistentObject labelled = local;
        if (labelled == null)
        {
            IDfId antecedent = object.getId("i_antecedent_id");
            labelled = antecedent.isNull() ? object : source.getObject(antecedent);
        }
        String label = labelled.getValueCount("r_version_label") == 0 ? "" : labelled.getRepeatingString("r_version_label", 0);
        return new SysObjectCopyOperation(source, target, helper, m_sourceId, m_localId, m_sourceId,
                                          object.getId("i_chronicle_id"), local != null, localVStamp, sourceVStamp, label);
    }

    private final IDfId m_sourceId;
    private final IDfId m_localId;
}
