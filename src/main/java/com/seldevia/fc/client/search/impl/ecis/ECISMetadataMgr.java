/*
 * Answers questions about the sources of one domain configuration. Each per-source method looks
 * the source up in the domain on every call and returns one field of its backend info. All of them
 * go through info, so they fail the same way for an unknown source, and nothing is cached here.
 */
package com.seldevia.fc.client.search.impl.ecis;

import com.seldevia.fc.client.search.DfSearchException;

import xtrim.data.BackendInfoImpl;
import xtrim.data.DomainConfig;

import java.util.Iterator;

/**
 * What the external sources of a search server (or of the local connectors) tell about themselves.
 * A source the domain does not have gives DfSearchException UNKNOWN_ECIS_SOURCE.
 */
public class ECISMetadataMgr
{
    /**
     * The domain is kept by reference, so the answers follow whatever that DomainConfig object
     * holds.
     */
    public ECISMetadataMgr(DomainConfig domain)
    {
        m_domain = domain;
    }

    /** The source names (String). */
    public Iterator getSourcesNames()
    {
        // Names come straight from the domain, and the per-source methods accept any of them.
        return m_domain.getBackendNames().iterator();
    }

    public String getDescription(String source) throws DfSearchException
    {
        return info(source).getDescription();
    }

    public String getHomeURL(String source) throws DfSearchException
    {
        return info(source).getHomeURL();
    }

    public boolean isLoginSupported(String source) throws DfSearchException
    {
        return info(source).isLoginSupported();
    }

    public boolean isUserLoginSupported(String source) throws DfSearchException
    {
        return info(source).isUserLoginSupported();
    }

    public boolean isCorporateLoginSupported(String source) throws DfSearchException
    {
        return info(source).isCorporateLoginSupported();
    }

    public boolean isDuplicateSupported(String source) throws DfSearchException
    {
        return info(source).isDuplicateSupported();
    }

    public String getDuplicateKey(String source) throws DfSearchException
    {
        return info(source).getDuplicateKey();
    }

    public String[] getModificationKeys(String source) throws DfSearchException
    {
        return info(source).getModificationKeys();
    }

    /**
     * The single lookup behind every per-source getter. A null from the domain, for example for a
     * misspelled name, becomes the exception, so callers never get a null info.
     */
    private BackendInfoImpl info(String source) throws DfSearchException
    {
        BackendInfoImpl info = m_domain.getBackendInfo(source);
        if (info == null)
            throw new DfSearchException("UNKNOWN_ECIS_SOURCE", source);
        return info;
    }

    private final DomainConfig m_domain;
}
