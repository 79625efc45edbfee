package com.seldevia.fc.client.search.impl.definition.metadata;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.search.IDfSearchSource;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.internal.util.SoftwareVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * A search source: a repository (its server version decides some capabilities) or an external
 * source, with its named capabilities (unset ones are false).
 */
public class DfSearchSource implements IDfSearchSource
{
    public DfSearchSource(String name, String description, String serverVersion)
    {
        this(SRC_TYPE_DOCBASE, name, description, serverVersion);
    }

    public DfSearchSource(int type, String name, String description, String serverVersion)
    {
        m_type = type;
        m_name = name;
        m_serverVersion = serverVersion;
    }

    public String getName()
    {
        return m_name;
    }

    public int getType()
    {
        return m_type;
    }

    public synchronized void setCapability(String capability, boolean supported)
    {
        m_capabilities.put(capability, supported);
    }

    public synchronized boolean hasCapability(String capability)
    {
        return Boolean.TRUE.equals(m_capabilities.get(capability));
    }

    /** True when the source's server version is at least minVersion ("5.3.0.95"). */
    public boolean checkMinServerVersionCompatibility(String minVersion)
    {
        return new SoftwareVersion(m_serverVersion).compareTo(new SoftwareVersion(minVersion)) >= 0;
    }

    /** The home URL, de-duplication key and modification keys of an external source: nothing reads them. */
    public void setHomeURL(String homeURL)
    {
    }

    public void setDeDuplicationKey(IDfAttr deDuplicationKey)
    {
    }

    public void setModificationKeys(String[] modificationKeys)
    {
    }

    /** True when the repository's full-text index answers XQuery searches (docbase config ess_enabled). */
    public boolean isEssEnabled(IDfSessionManager sessionManager) throws DfException
    {
        return getConfigFlag(sessionManager, "ess_enabled");
    }

    /** True when that index also filters results by the user's permissions (ess_security_enabled). */
    public boolean isEssSecurityEnabled(IDfSessionManager sessionManager) throws DfException
    {
        return getConfigFlag(sessionManager, "ess_security_enabled");
    }

    /** True when the repository keeps dates in UTC (docbase config r_tz_aware). */
    public boolean isTimeZoneAware(IDfSessionManager sessionManager) throws DfException
    {
        return getConfigFlag(sessionManager, "r_tz_aware");
    }

    /** A boolean of the repository's dm_docbase_config; false where the repository has no such attribute. */
    private boolean getConfigFlag(IDfSessionManager sessionManager, String attrName) throws DfException
    {
        IDfSession session = sessionManager.getSession(m_name);
        try
        {
            IDfTypedObject config = session.getDocbaseConfig();
            return config.hasAttr(attrName) && config.getBoolean(attrName);
        }
        finally
        {
            sessionManager.release(session);
        }
    }

    private final int m_type;
    private final String m_name;
    private final String m_serverVersion;
    private final Map<String, Boolean> m_capabilities = new HashMap<String, Boolean>();
}
