/*
 * Keeps the values that describe one repository module, fixed by the subclass at construction, and
 * answers the IModuleMetadata getters from them. isDynamicallyProvisioned is not backed by a
 * field, so it reports true for every subclass that does not override it. toString joins object
 * name, repository, object id and version stamp into one line for display.
 */
package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.impl.bof.registry.IModuleMetadata;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.IDfId;

/**
 * The metadata of a module from a repository (its dmc_module).
 */
public abstract class AbstractModuleMetadata implements IModuleMetadata
{
    /**
     * No argument is checked: nulls are stored and later returned as given, and toString prints
     * them as "null".
     */
    protected AbstractModuleMetadata(String objectName, String docbaseName, IDfId objectId, String versionStamp,
                                     boolean privileged, ModuleType moduleType, String primaryClass,
                                     String minimumClientVersion)
    {
        m_objectName = objectName;
        m_docbaseName = docbaseName;
        m_objectId = objectId;
        m_versionStamp = versionStamp;
        m_privileged = privileged;
        m_moduleType = moduleType;
        m_primaryClass = primaryClass;
        m_minimumClientVersion = minimumClientVersion;
    }

    public String getObjectName()
    {
        return m_objectName;
    }

    public String getDocbaseName()
    {
        return m_docbaseName;
    }

    public IDfId getObjectId()
    {
        return m_objectId;
    }

    public String getVersionStamp()
    {
        return m_versionStamp;
    }

    public boolean isPrivileged()
    {
        return m_privileged;
    }

    /**
     * Fixed rather than stored. A subclass whose modules are not provisioned this way must
     * override it.
     */
    public boolean isDynamicallyProvisioned()
    {
        return true;
    }

    public ModuleType getModuleType()
    {
        return m_moduleType;
    }

    public String getPrimaryClass()
    {
        return m_primaryClass;
    }

    public String getMinimumClientVersion()
    {
        return m_minimumClientVersion;
    }

    @Override
    public String toString()
    {
        // E.g. name "m", repository "d" and stamp "3" give "m@d ", then the id's own text, then
        // "/3".
        return m_objectName + "@" + m_docbaseName + " " + m_objectId + "/" + m_versionStamp;
    }

    private final String m_objectName;
    private final String m_docbaseName;
    private final IDfId m_objectId;
    private final String m_versionStamp;
    private final boolean m_privileged;
    private final ModuleType m_moduleType;
    private final String m_primaryClass;
    private final String m_minimumClientVersion;
}
