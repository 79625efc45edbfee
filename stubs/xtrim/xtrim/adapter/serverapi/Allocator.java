// Stand-in for the third-party xtrim federated-search API: lends connectors (Wrappers) to the backends of a search engine.
package xtrim.adapter.serverapi;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import xtrim.adapter.definition.AdapterConfigException;
import xtrim.adapter.definition.BackendConfig;
import xtrim.server.SearchEngine;

public class Allocator
{
    private final SearchEngine m_engine;
    private final Set<Wrapper> m_lent = new HashSet<>();
    private final Deque<Wrapper> m_free = new ArrayDeque<>();

    public Allocator(SearchEngine engine)
    {
        m_engine = engine;
    }

    public synchronized Wrapper get(String source) throws AdapterConfigException
    {
        check(source);
        Wrapper wrapper = m_free.isEmpty() ? new Wrapper(m_engine) : m_free.pop();
        m_lent.add(wrapper);
        return wrapper;
    }

    public BackendConfig getBackendConfig(String source) throws AdapterConfigException
    {
        check(source);
        return new BackendConfig(source);
    }

    public synchronized void release(Wrapper wrapper)
    {
        if (m_lent.remove(wrapper))
            m_free.push(wrapper);
    }

    private void check(String source) throws AdapterConfigException
    {
        if (!m_engine.hasSource(source))
            throw new AdapterConfigException("no such backend: " + source);
    }
}
