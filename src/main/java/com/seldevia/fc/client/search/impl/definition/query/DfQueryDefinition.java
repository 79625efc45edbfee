package com.seldevia.fc.client.search.impl.definition.query;

import com.seldevia.fc.client.search.IDfQueryDefinition;
import com.seldevia.fc.client.search.IDfSearchMetadataManager;

/**
 * The base of the search definitions the search service runs: a query builder (which then also
 * implements IDfQueryBuilder) or a pass-through query (IDfPassThroughQuery).
 */
public abstract class DfQueryDefinition implements IDfQueryDefinition
{
    protected DfQueryDefinition(IDfSearchMetadataManager metadataMgr)
    {
        m_metadataMgr = metadataMgr;
    }

    public IDfSearchMetadataManager getMetadataMgr()
    {
        return m_metadataMgr;
    }

    private final IDfSearchMetadataManager m_metadataMgr;
}
