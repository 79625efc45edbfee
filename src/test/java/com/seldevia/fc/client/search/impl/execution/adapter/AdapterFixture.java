/*
 * Records what a SourceAdapter reports through the ISourceAdapterListener callbacks, so tests can
 * assert on plain lists. The lists are synchronized because a test may run the adapter on a thread
 * other than its own. Facet callbacks are ignored.
 */
package com.seldevia.fc.client.search.impl.execution.adapter;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.IDfQueryDefinition;
import com.seldevia.fc.client.search.IDfQueryEvent;
import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.client.search.impl.definition.query.DfQueryDefinition;
import com.seldevia.fc.client.search.impl.execution.data.ServerQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A recording listener for the adapter tests: run(adapter, ...) drives an adapter as the search
 * service does (setUp, then run) and gives what it reported.
 */
public class AdapterFixture implements ISourceAdapterListener
{
    public final List<IDfResultEntry> m_entries = Collections.synchronizedList(new ArrayList<IDfResultEntry>());
    /**
     * One "source:count" entry per found call, so an empty delivery would still show up as
     * "source:0".
     */
    public final List<String> m_foundSources = Collections.synchronizedList(new ArrayList<String>());
    /**
     * m_events and m_messages are filled together, so index i of both belongs to the same status
     * call.
     */
    public final List<String> m_events = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> m_messages = Collections.synchronizedList(new ArrayList<String>());

    public static AdapterFixture run(SourceAdapter adapter, IDfQueryDefinition query, IDfSessionManager account,
            int max, String... sources)
    {
        AdapterFixture fixture = new AdapterFixture();
        // The term list holds "report", which adapters attach to results as matching terms, as
        // ECISAdapterTest checks.
        adapter.setUp(new ServerQuery((DfQueryDefinition) query, account, max, -1, -1, Arrays.asList("report")),
                Arrays.asList(sources), fixture);
        // run is called on the caller's thread, so the fixture is returned only after the adapter
        // has finished.
        adapter.run();
        return fixture;
    }

    /**
     * Entries are appended in delivery order across sources.
     */
    public void found(String source, List entries)
    {
        m_foundSources.add(source + ":" + entries.size());
        m_entries.addAll(entries);
    }

    public void foundFacets(String source, List facets)
    {
    }

    /** Recorded as "source id/subId", and the message. */
    public void status(IDfQueryEvent event)
    {
        m_events.add(event.getSource() + " " + event.getId() + "/" + event.getSubId());
        m_messages.add(event.getMessage());
    }
}
