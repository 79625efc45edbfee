package com.seldevia.fc.client.impl.bof.classmgmt;

import com.seldevia.fc.client.impl.bof.cache.AbstractModuleMetadata;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.IDfId;

/**
 * A service of the global registry: one of the dbor (docbase "", found on the class path) or a
 * service module of the global registry repository (fetched from it).
 */
public final class ModuleDescriptor extends AbstractModuleMetadata
{
    public ModuleDescriptor(String objectName, String docbaseName, IDfId objectId, String versionStamp,
                            boolean privileged, boolean dynamicallyProvisioned, String primaryClass)
    {
        super(objectName, docbaseName, objectId, versionStamp, privileged, ModuleType.SBO, primaryClass, "");
        m_dynamicallyProvisioned = dynamicallyProvisioned;
    }

    public boolean isDynamicallyProvisioned()
    {
        return m_dynamicallyProvisioned;
    }

    @Override
    public String toString()
    {
        return getObjectName() + (getDocbaseName().isEmpty() ? "" : "@" + getDocbaseName()) + " (" + getPrimaryClass() + ")";
    }

    private final boolean m_dynamicallyProvisioned;
}
