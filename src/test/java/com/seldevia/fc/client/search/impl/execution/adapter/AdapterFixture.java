package com.seldevia.fc.client.search.impl.execution.adapter;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.IDfPassThroughQuery;
import com.seldevia.fc.client.search.IDfQueryEvent;
import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.client.search.impl.definition.query.DfQueryDefinition;
import com.seldevia.fc.client.search.impl.execution.data.DfQueryEvent;
import com.seldevia.fc.client.search.impl.execution.data.ServerQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Search definitions and a recording listener for the adapter tests: run(adapter, ...) drives an
 * adapter as the search service does (setUp, then run) and gives what it reported.
 */
public class AdapterFixture implements ISourceAdapterListener
{
    public final List<IDfResultEntry> m_entries = Collections.synchronizedList(new ArrayList<IDfResultEntry>());
    public final List<String> m_foundSources = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> m_events = Collections.synchronizedList(new ArrayList<String>());

    public static AdapterFixture run(SourceAdapter adapter, DfQueryDefinition query, IDfSessionManager account,
            int max, String... sources)
    {
        AdapterFixture fixture = new AdapterFixture();
        adapter.setUp(new ServerQuery(query, account, max, -1, -1, Arrays.asList("report")), Arrays.asList(sources),
                fixture);
        adapter.run();
        return fixture;
    }

    public void found(String source, List entries)
    {
        m_foundSources.add(source + ":" + entries.size());
        m_entries.addAll(entries);
    }

    public void foundFacets(String source, List facets)
    {
    }

    /** Recorded as "source id/subId". */
    public void status(IDfQueryEvent event)
    {
        DfQueryEvent e = (DfQueryEvent) event;
        m_events.add(e.getSource() + " " + e.getId() + "/" + e.getSubId());
    }

    public static class PassThrough extends DfQueryDefinition implements IDfPassThroughQuery
    {
        public PassThrough()
        {
            super(null);
        }

        public boolean isQueryBuilder()
        {
            return false;
        }

        public String getQueryString()
        {
            return "select r_object_id from dm_document";
        }
    }
}
