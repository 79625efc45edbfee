// Stand-in for the third-party xtrim federated-search API: a domain: the named backends a server offers or a query targets.
package xtrim.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DomainConfig
{
    private final Map<String, BackendInfoImpl> m_backends = new LinkedHashMap<>();

    public static DomainConfig newConfig()
    {
        return new DomainConfig();
    }

    /** Adds a backend and returns this domain. */
    public DomainConfig createNewBackend(String name, BackendInfoImpl info) throws DataException
    {
        if (name == null || name.length() == 0)
            throw new DataException("backend without name");
        if (m_backends.containsKey(name))
            throw new DataException("backend defined twice: " + name);
        m_backends.put(name, info);
        return this;
    }

    public List<String> getBackendNames()
    {
        return new ArrayList<>(m_backends.keySet());
    }

    /** The backend's info, or null if the domain has no such backend. */
    public BackendInfoImpl getBackendInfo(String name)
    {
        return m_backends.get(name);
    }
}
