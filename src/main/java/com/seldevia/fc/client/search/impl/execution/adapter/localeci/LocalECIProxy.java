package com.seldevia.fc.client.search.impl.execution.adapter.localeci;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.ecis.ECISMetadataMgr;

import xtrim.data.DomainConfig;

/**
 * The external sources reached through connectors running in this process. No connector is
 * installed by default, so there are then no such sources.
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

    public synchronized ECISMetadataMgr getECISMetadataMgr() throws DfSearchException
    {
        return new ECISMetadataMgr(m_domain);
    }

    private static LocalECIProxy s_instance;

    private final DomainConfig m_domain = DomainConfig.newConfig();
}
