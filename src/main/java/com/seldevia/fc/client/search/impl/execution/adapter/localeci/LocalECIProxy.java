package com.seldevia.fc.client.search.impl.execution.adapter.localeci;

import com.seldevia.fc.client.search.DfConfigurationException;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.ecis.ECISMetadataMgr;

import xtrim.adapter.serverapi.Allocator;
import xtrim.data.DomainConfig;

/**
 * The external sources reached through connectors running in this process: the allocator that
 * lends them and the domain that describes their sources. None is installed by default, so there
 * are then no such sources.
 */
public class LocalECIProxy
{
    public static synchronized LocalECIProxy getECISProxy()
    {
        if (s_instance == null)
            s_instance = new LocalECIProxy();
        return s_instance;
    }

    private LocalECIProxy()
    {
    }

    /** Installs the connectors (a null allocator removes them). */
    public synchronized void install(Allocator allocator, DomainConfig domain)
    {
        m_allocator = allocator;
        m_domain = allocator == null ? DomainConfig.newConfig() : domain;
    }

    public synchronized Allocator getAllocator() throws DfSearchException
    {
        if (m_allocator == null)
            throw new DfConfigurationException("LOCAL_ECIS_CONFIGURATION", null);
        return m_allocator;
    }

    public synchronized ECISMetadataMgr getECISMetadataMgr() throws DfSearchException
    {
        return new ECISMetadataMgr(m_domain);
    }

    private static LocalECIProxy s_instance;

    private Allocator m_allocator;
    private DomainConfig m_domain = DomainConfig.newConfig();
}
