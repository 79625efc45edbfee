/*
 * Identifies a module by its object name and repository name. The version stamp is carried but
 * ignored by equality and hashing, so keys that differ only in stamp are the same map key.
 */
package com.seldevia.fc.client.impl.bof.registry;

public final class ModuleKey implements IModuleKey
{
    public ModuleKey(String objectName, String docbaseName, String versionStamp)
    {
        m_objectName = objectName;
        m_docbaseName = docbaseName;
        m_versionStamp = versionStamp;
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

    @Override
    public boolean equals(Object o)
    {
        // Any IModuleKey implementation can match, not only ModuleKey. A null object or repository
        // name in this key throws NullPointerException.
        return o instanceof IModuleKey && m_objectName.equals(((IModuleKey) o).getObjectName())
               && m_docbaseName.equals(((IModuleKey) o).getDocbaseName());
    }

    @Override
    public int hashCode()
    {
        // Hashes the same two fields that equals compares, so equal keys always hash alike.
        return m_objectName.hashCode() * 31 + m_docbaseName.hashCode();
    }

    @Override
    public String toString()
    {
        return m_objectName + "@" + m_docbaseName;
    }

    private final String m_objectName;
    private final String m_docbaseName;
    private final String m_versionStamp;
}
