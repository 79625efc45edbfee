package com.seldevia.fc.client.search.impl.generation.docbase.xquery.execution;

import com.seldevia.fc.client.search.impl.result.DfResultEntry;
import com.seldevia.fc.client.search.impl.result.Facet;

/**
 * Takes what DSSOutputParser reads from the results of a full-text XQuery: the facets, the end of
 * the facets, then the results.
 */
interface DSSParsingResultsReceiver
{
    void onResultRead(DfResultEntry result);

    void onFacetRead(Facet facet);

    void endOfFacets();

    /** Whether an object may have several values of the attribute (its values then make one list). */
    boolean isRepeatingAttr(String attrName);

    void onStatusEvent(int id, int subId, String message);
}
