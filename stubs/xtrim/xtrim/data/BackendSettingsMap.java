// Stand-in for the third-party xtrim federated-search API: backend name to the credentials sent to it.
package xtrim.data;

import java.util.HashMap;
import java.util.Map;

public class BackendSettingsMap
{
    private final Map<String, BackendSettings> m_settings = new HashMap<>();

    public void setBackendSettings(String backend, BackendSettings settings)
    {
        m_settings.put(backend, settings);
    }

    public BackendSettings getBackendSettings(String backend)
    {
        return m_settings.get(backend);
    }
}
