package com.seldevia.fc.client.search.impl;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.IDfPassThroughQuery;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfQueryDefinition;
import com.seldevia.fc.client.search.IDfSearchMetadataManager;
import com.seldevia.fc.client.search.IDfSearchService;
import com.seldevia.fc.client.search.IDfSearchSourceMap;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSourceCache;
import com.seldevia.fc.client.search.impl.definition.query.DfPassThroughQuery;
import com.seldevia.fc.client.search.impl.definition.query.DfQueryBuilder;
import com.seldevia.fc.client.search.impl.definition.query.DfQueryDefinition;
import com.seldevia.fc.client.search.impl.execution.SourceAdapterDriver;
import com.seldevia.fc.client.search.impl.execution.adapter.ISourceAdapterListener;
import com.seldevia.fc.client.search.impl.execution.data.ServerQuery;
import com.seldevia.fc.common.DfException;

import java.util.Collections;
import java.util.List;

/**
 * The search service of a session manager, with the repository whose metadata it uses by default
 * (null: none). A search asks for no range of results and gives no query terms. It is the
 * metadata manager of the queries it gives: their sources are those of the source cache.
 */
public class DfSearchService implements IDfSearchService, IDfSearchMetadataManager
{
    public DfSearchService(IDfSessionManager sessionManager, String defaultMetadataDocbase)
    {
        m_sessionManager = sessionManager;
        m_defaultMetadataDocbase = defaultMetadataDocbase;
    }

    public IDfQueryBuilder newQueryBuilder(String objectType)
    {
        return new DfQueryBuilder(this, objectType);
    }

    public IDfPassThroughQuery newPassThroughQuery(String queryString)
    {
        return new DfPassThroughQuery(this, queryString);
    }

    public IDfSearchSourceMap getSourceMap()
    {
        return DfSearchSourceCache.access();
    }

    public void search(IDfQueryDefinition query, List sources, int maxResultsPerSource, ISourceAdapterListener listener)
            throws DfException
    {
        ServerQuery serverQuery = new ServerQuery((DfQueryDefinition) query, m_sessionManager, maxResultsPerSource, -1, -1,
                Collections.emptyList());
        new SourceAdapterDriver(serverQuery, sources, listener).run();
    }

    @Override
    public String toString()
    {
        return "DfSearchService of " + m_sessionManager + ", metadata " + m_defaultMetadataDocbase;
    }

    private final IDfSessionManager m_sessionManager;
    private final String m_defaultMetadataDocbase;
}
