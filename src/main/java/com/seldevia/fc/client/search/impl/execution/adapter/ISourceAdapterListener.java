package com.seldevia.fc.client.search.impl.execution.adapter;

import com.seldevia.fc.client.search.IDfQueryEvent;

import java.util.List;

/**
 * Takes what a source adapter reports, possibly from another thread than the one running it (the
 * external search server calls back on its own).
 */
public interface ISourceAdapterListener
{
    /** Results (IDfResultEntry) of the source; the list is the listener's. */
    void found(String source, List entries);

    /** Facets (IDfFacet) of the source; the list is the listener's. */
    void foundFacets(String source, List facets);

    void status(IDfQueryEvent event);
}
