package com.seldevia.fc.client.search.impl.execution.data;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.impl.definition.query.DfQueryDefinition;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A search as the adapters run it: the definition, the session manager whose identities log in to
 * the sources, the most results wanted from each source, the range of results wanted (lower bound
 * -1: no range) and the query terms, which every result gets as matching terms.
 */
public class ServerQuery
{
    public ServerQuery(DfQueryDefinition query, IDfSessionManager account, int maxResultsPerSource,
            int rangeLowerBound, int rangeUpperBound, Collection queryTerms)
    {
        m_query = query;
        m_account = account;
        m_maxResultsPerSource = maxResultsPerSource;
        m_rangeLowerBound = rangeLowerBound;
        m_rangeUpperBound = rangeUpperBound;
        m_queryTerms = new ArrayList(queryTerms);
    }

    public DfQueryDefinition getQuery()
    {
        return m_query;
    }

    public IDfSessionManager getAccount()
    {
        return m_account;
    }

    public int getMaxResultsPerSource()
    {
        return m_maxResultsPerSource;
    }

    public int getRangeLowerBound()
    {
        return m_rangeLowerBound;
    }

    public int getRangeUpperBound()
    {
        return m_rangeUpperBound;
    }

    /** The query terms (String). */
    public Collection getQueryTerms()
    {
        return m_queryTerms;
    }

    private final DfQueryDefinition m_query;
    private final IDfSessionManager m_account;
    private final int m_maxResultsPerSource;
    private final int m_rangeLowerBound;
    private final int m_rangeUpperBound;
    private final Collection m_queryTerms;
}
