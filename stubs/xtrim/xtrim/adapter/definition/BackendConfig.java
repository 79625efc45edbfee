// Stand-in for the third-party xtrim federated-search API: the configuration a connector is initialised with.
package xtrim.adapter.definition;

public class BackendConfig
{
    private final String m_backendName;

    public BackendConfig(String backendName)
    {
        m_backendName = backendName;
    }

    public String getBackendName()
    {
        return m_backendName;
    }
}
