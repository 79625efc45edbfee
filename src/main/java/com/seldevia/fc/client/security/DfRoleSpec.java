/*
 * Value object naming a role: two specs are equal when their role names are equal, two null names
 * included, and hashCode agrees by hashing the name or giving 0 for null.
 */
package com.seldevia.fc.client.security;

import com.seldevia.fc.common.DfUtil;

/**
 * Names a role that code asks to hold in a repository.
 */
public class DfRoleSpec
{
    public DfRoleSpec(String roleName)
    {
        m_roleName = roleName;
    }

    public String getRoleName()
    {
        return m_roleName;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof DfRoleSpec
               && DfUtil.isEqual(m_roleName, ((DfRoleSpec) o).m_roleName);
    }

    @Override
    public int hashCode()
    {
        return m_roleName == null ? 0 : m_roleName.hashCode();
    }

    @Override
    public String toString()
    {
        return "DfRoleSpec {roleName=" + m_roleName + "}";
    }

    private final String m_roleName;
}
