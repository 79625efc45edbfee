package com.seldevia.fc.client.search.impl;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.IDfSearchService;

/**
 * The search service of a session manager, with the repository whose metadata it uses by default
 * (null: none). It offers no search operation yet.
 */
public class DfSearchService implements IDfSearchService
{
    public DfSearchService(IDfSessionManager sessionManager, String defaultMetadataDocbase)
    {
        m_sessionManager = sessionManager;
        m_defaultMetadataDocbase = defaultMetadataDocbase;
    }

    @Override
    public String toString()
    {
        return "DfSearchService of " + m_sessionManager + ", metadata " + m_defaultMetadataDocbase;
    }

    private final IDfSessionManager m_sessionManager;
    private final String m_defaultMetadataDocbase;
}
