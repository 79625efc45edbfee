// Stand-in for the third-party xtrim federated-search API: an in-process connector to one backend of the search engine.
package xtrim.adapter.serverapi;

import xtrim.adapter.definition.AdapterConfigException;
import xtrim.adapter.definition.AdapterException;
import xtrim.adapter.definition.BackendConfig;
import xtrim.data.Result;
import xtrim.server.SearchEngine;

public class Wrapper
{
    private final SearchEngine m_engine;
    private BackendConfig m_config;
    private volatile boolean m_aborted;

    Wrapper(SearchEngine engine)
    {
        m_engine = engine;
    }

    public void init(BackendConfig config) throws AdapterConfigException
    {
        if (config == null || !m_engine.hasSource(config.getBackendName()))
            throw new AdapterConfigException("no such backend: " + (config == null ? null : config.getBackendName()));
        m_config = config;
        m_aborted = false;
    }

    /** Runs the action's query on the backend and gives the action what it found, unless aborted meanwhile. */
    public void execute(SearchAction action) throws AdapterException
    {
        if (m_config == null)
            throw new AdapterException(AdapterException.INTERNAL, "connector not initialised");
        String source = m_config.getBackendName();
        Result[] found = m_engine.find(source, action.getQuery(), null);
        if (!m_aborted)
            action.resultsFound(source, found);
    }

    public void abortCurrentSearch()
    {
        m_aborted = true;
    }

    public void cleanUp()
    {
        m_aborted = false;
    }
}
