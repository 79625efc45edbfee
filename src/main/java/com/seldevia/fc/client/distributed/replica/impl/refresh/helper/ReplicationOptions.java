package com.seldevia.fc.client.distributed.replica.impl.refresh.helper;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.connection.docbase.SysObjectApi;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

/**
 * How a replica refresh writes the replicas in the target repository: where they go, who owns
 * them, their ACL, store and full-text setting.
 */
public class ReplicationOptions
{
    /** The folder (path) of the target repository that receives the replicas. */
    public String getTargetFolder()
    {
        return m_targetFolder;
    }

    public void setTargetFolder(String targetFolder)
    {
        m_targetFolder = targetFolder;
    }

    public void setRelatedFolder(String folderSpec)
    {
        m_relatedFolder = folderSpec;
    }

    /** The related folder (path or id) as a folder of the target repository; the null id when none is set. */
    public IDfId getRelatedFolderId(IDfSession target) throws DfException
    {
        if (m_relatedFolder.length() == 0)
            return DfId.DF_NULLID;
        return new SysObjectApi(((ISession) target).getDocbaseApi()).resolveFolder(m_relatedFolder);
    }

    /** A federated source keeps owner, events and (unless remapUnknownSecurity) security. */
    public boolean isFederated()
    {
        return m_federated;
    }

    public void setFederated(boolean federated)
    {
        m_federated = federated;
    }

    /** The owner of the replicas, or null to keep the source owner. */
    public String getReplicaOwner()
    {
        return m_replicaOwner;
    }

    public void setReplicaOwner(String replicaOwner)
    {
        m_replicaOwner = replicaOwner;
    }

    /** Whether a replica keeps the source ACL when the target has it. */
    public boolean isSecurityPreserved()
    {
        return m_securityPreserved;
    }

    public void setSecurityPreserved(boolean securityPreserved)
    {
        m_securityPreserved = securityPreserved;
    }

    public boolean isRemapUnknownSecurity()
    {
        return m_remapUnknownSecurity;
    }

    public void setRemapUnknownSecurity(boolean remapUnknownSecurity)
    {
        m_remapUnknownSecurity = remapUnknownSecurity;
    }

    public String getReplicaACLName()
    {
        return m_replicaACLName;
    }

    public String getReplicaACLDomain()
    {
        return m_replicaACLDomain;
    }

    /** The ACL a remapped replica gets. */
    public void setReplicaACL(String aclDomain, String aclName)
    {
        m_replicaACLDomain = aclDomain;
        m_replicaACLName = aclName;
    }

    public String getReplicaStore()
    {
        return m_replicaStore;
    }

    public void setReplicaStore(String replicaStore)
    {
        m_replicaStore = replicaStore;
    }

    /** "None" or "All" sets a_full_text of the replicas; anything else keeps the source value. */
    public String getFullTextOption()
    {
        return m_fullTextOption;
    }

    public void setFullTextOption(String fullTextOption)
    {
        m_fullTextOption = fullTextOption;
    }

    /** The cabinet of the target repository that holds the replicas. */
    public IDfId getTargetCabinetId()
    {
        return m_targetCabinetId;
    }

    public void setTargetCabinetId(IDfId targetCabinetId)
    {
        m_targetCabinetId = targetCabinetId;
    }

    private String m_targetFolder = "";
    private String m_relatedFolder = "";
    private boolean m_federated;
    private String m_replicaOwner;
    private boolean m_securityPreserved;
    private boolean m_remapUnknownSecurity;
    private String m_replicaACLName = "";
    private String m_replicaACLDomain = "";
    private String m_replicaStore = "";
    private String m_fullTextOption = "";
    private IDfId m_targetCabinetId = DfId.DF_NULLID;
}
