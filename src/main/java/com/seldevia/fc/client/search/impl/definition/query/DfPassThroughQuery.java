/*
 * Holds the raw text of a search that is passed on as written, together with the metadata manager
 * kept by its base class. isQueryBuilder tells callers this definition is not a builder.
 */
package com.seldevia.fc.client.search.impl.definition.query;

import com.seldevia.fc.client.search.IDfPassThroughQuery;
import com.seldevia.fc.client.search.IDfSearchMetadataManager;

/**
 * The pass-through query that the search service gives for a query text.
 */
public class DfPassThroughQuery extends DfQueryDefinition implements IDfPassThroughQuery
{
    public DfPassThroughQuery(IDfSearchMetadataManager metadataMgr, String queryString)
    {
        super(metadataMgr);
        m_queryString = queryString;
    }

    public boolean isQueryBuilder()
    {
        return false;
    }

    public String getQueryString()
    {
        return m_queryString;
    }

    private final String m_queryString;
}
