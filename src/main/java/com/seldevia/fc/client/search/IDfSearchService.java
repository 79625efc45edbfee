package com.seldevia.fc.client.search;

import com.seldevia.fc.client.search.impl.execution.adapter.ISourceAdapterListener;
import com.seldevia.fc.common.DfException;

import java.util.List;

/**
 * The search service that DfClient.newSearchService gives for a session manager.
 */
public interface IDfSearchService
{
    /** A query builder on the object type, with the service's metadata manager. */
    IDfQueryBuilder newQueryBuilder(String objectType);

    /** A pass-through query of the query text, with the service's metadata manager. */
    IDfPassThroughQuery newPassThroughQuery(String queryString);

    /**
     * Runs the query on the sources (String) with the identities of the service's session manager,
     * at most maxResultsPerSource results from each, and returns when every source has ended; the
     * results and events reach the listener meanwhile, from the sources' threads. An interrupt of
     * the calling thread stops the search.
     */
    void search(IDfQueryDefinition query, List sources, int maxResultsPerSource, ISourceAdapterListener listener)
            throws DfException;
}
