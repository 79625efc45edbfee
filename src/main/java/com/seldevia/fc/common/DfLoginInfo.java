/*
 * Mutable holder of user, password and domain. The security mode is fixed at "native", forced
 * authentication is off, and periodic authentication is on. matches compares two logins by user,
 * domain, password and security mode through CompareUtil.isEqual.
 */
package com.seldevia.fc.common;

import com.seldevia.fc.impl.util.CompareUtil;

public class DfLoginInfo implements IDfLoginInfo
{
    public DfLoginInfo()
    {
    }

    /**
     * The domain stays null until setDomain is called.
     */
    public DfLoginInfo(String user, String password)
    {
        m_user = user;
        m_password = password;
    }

    public String getUser()
    {
        return m_user;
    }

    public void setUser(String user)
    {
        m_user = user;
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        m_password = password;
    }

    public String getDomain()
    {
        return m_domain;
    }

    public void setDomain(String domain)
    {
        m_domain = domain;
    }

    public String getSecurityMode()
    {
        return m_securityMode;
    }

    public boolean getForceAuthentication()
    {
        return m_forceAuthentication;
    }

    public boolean getPeriodicAuthentication()
    {
        return m_periodicAuthentication;
    }

    /**
     * A null other gives false. The two authentication flags take no part in the comparison.
     */
    public boolean matches(IDfLoginInfo other)
    {
        return other != null
                && CompareUtil.isEqual(m_user, other.getUser())
                && CompareUtil.isEqual(m_domain, other.getDomain())
                && CompareUtil.isEqual(m_password, other.getPassword())
                && CompareUtil.isEqual(m_securityMode, other.getSecurityMode());
    }

    private String m_user;
    private String m_password;
    private String m_domain;
    /**
     * These three are final constants, so every instance reports the same values and no setter
     * exists for them.
     */
    private final String m_securityMode = "native";
    private final boolean m_forceAuthentication = false;
    private final boolean m_periodicAuthentication = true;
}
