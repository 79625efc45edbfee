package com.seldevia.fc.client.impl.bof.classmgmt;

import com.seldevia.fc.client.impl.bof.registry.IModuleMetadata;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.IDfId;

/**
 * A service of the global registry: one of the dbor (docbase "", found on the class path) or a
 * service module of the global registry repository (fetched from it).
 */
public final class ModuleDescriptor implements IModuleMetadata
{
    public ModuleDescriptor(String objectName, String docbaseName, IDfId objectId, String versionStamp,
                            boolean privileged, boolean dynamicallyProvisioned, String primaryClass)
    {
        m_objectName = objectName;
        m_docbaseName = docbaseName;
        m_objectId = objectId;
        m_versionStamp = versionStamp;
        m_privileged = privileged;
        m_dynamicallyProvisioned = dynamicallyProvisioned;
        m_primaryClass = primaryClass;
    }

    public String getObjectName()
    {
        return m_objectName;
    }

    public String getDocbaseName()
    {
        return m_docbaseName;
    }

    public String getVersionStamp()
    {
        return m_versionStamp;
    }

    public IDfId getObjectId()
    {
        return m_objectId;
    }

    public boolean isPrivileged()
    {
        return m_privileged;
    }

    public boolean isDynamicallyProvisioned()
    {
        return m_dynamicallyProvisioned;
    }

    public ModuleType getModuleType()
    {
        return ModuleType.SBO;
    }

    public String getPrimaryClass()
    {
        return m_primaryClass;
    }

    @Override
    public String toString()
    {
        return m_objectName + (m_docbaseName.isEmpty() ? "" : "@" + m_docbaseName) + " (" + m_primaryClass + ")";
    }

    private final String m_objectName;
    private final String m_docbaseName;
    private final IDfId m_objectId;
    private final String m_versionStamp;
    private final boolean m_privileged;
    private final boolean m_dynamicallyProvisioned;
    private final String m_primaryClass;
}
