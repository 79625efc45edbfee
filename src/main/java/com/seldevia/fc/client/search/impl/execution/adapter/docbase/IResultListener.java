package com.seldevia.fc.client.search.impl.execution.adapter.docbase;

import com.seldevia.fc.client.search.IDfFacet;
import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.common.DfException;

/**
 * Takes the results and facets an executor pushes as it reads them: the facets, then
 * endOfFacets, the results, then endOfResults.
 */
public interface IResultListener
{
    void onResult(IDfResultEntry resultEntry);

    void endOfResults() throws DfException;

    void onFacet(IDfFacet facet);

    void endOfFacets();
}
