package com.seldevia.fc.client.distributed.replica.impl.refresh;

import com.seldevia.fc.client.DfPersistentObject;
import com.seldevia.fc.client.IDfACL;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.distributed.replica.impl.refresh.helper.IdRemapHelper;
import com.seldevia.fc.client.distributed.replica.impl.refresh.helper.NameHelper;
import com.seldevia.fc.client.distributed.replica.impl.refresh.helper.ReplicationOptions;
import com.seldevia.fc.client.distributed.replica.impl.refresh.operationfactory.RefreshOperationFactory;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.List;

/**
 * A replica refresh from a source repository to a target repository: the objects to refresh
 * (added with their replicas), the options, and the helpers the copy operations use.
 */
public class RefreshHelper
{
    public RefreshHelper(IDfSession sourceSession, IDfSession targetSession, ReplicationOptions options)
    {
        m_sourceSession = sourceSession;
        m_targetSession = targetSession;
        m_options = options;
        m_idRemapHelper = new IdRemapHelper(targetSession);
        m_nameHelper = new NameHelper(targetSession);
    }

    public IDfSession getSourceSession()
    {
        return m_sourceSession;
    }

    public IDfSession getTargetSession()
    {
        return m_targetSession;
    }

    public ReplicationOptions getReplicationOptions()
    {
        return m_options;
    }

    public RefreshMap getRefreshMap()
    {
        return m_refreshMap;
    }

    public IdRemapHelper getIdRemapHelper()
    {
        return m_idRemapHelper;
    }

    public NameHelper getNameHelper()
    {
        return m_nameHelper;
    }

    /**
     * Adds an object of the source repository; localId is its replica in the target (null when
     * none). An ACL becomes known by {dm_acl, object_name, owner_name} (the repository owner's
     * domain as the replica owner's, when one is set) and a store by {dm_store, a_storage_type:
     * name}, as the copy operations look them up.
     */
    public RefreshOperationFactory addObject(IDfId sourceId, IDfId localId) throws DfException
    {
        RefreshOperationFactory factory = new RefreshOperationFactory(sourceId, localId);
        m_refreshMap.add(factory);
        IDfPersistentObject object = m_sourceSession.getObject(sourceId);
        if (object instanceof IDfACL)
        {
            String domain = ((IDfACL) object).getDomain();
            if (domain.equals(m_sourceSession.getDocbaseOwnerName()) && m_options.getReplicaOwner() != null)
                domain = m_options.getReplicaOwner();
            m_nameHelper.addSynonym(sourceId, "dm_acl", "object_name", ((IDfACL) object).getObjectName(), "owner_name", domain);
        }
        else if (object.getType().isTypeOf("dm_store"))
            m_nameHelper.addSynonym(sourceId, "dm_store", "a_storage_type", object.getString("name"));
        return factory;
    }

    /** Runs the copy operation of each object, in the order added: the transfer objects of the replicas to write. */
    public List<DfPersistentObject> refresh() throws DfException
    {
        List<DfPersistentObject> transfers = new ArrayList<DfPersistentObject>();
        for (RefreshOperationFactory factory : m_refreshMap.getOperationFactories())
        {
            DfPersistentObject transfer = factory.newOperation(this).execute();
            if (transfer != null)
                transfers.add(transfer);
        }
        return transfers;
    }

    private final IDfSession m_sourceSession;
    private final IDfSession m_targetSession;
    private final ReplicationOptions m_options;
    private final RefreshMap m_refreshMap = new RefreshMap();
    private final IdRemapHelper m_idRemapHelper;
    private final NameHelper m_nameHelper;
}
