package com.seldevia.fc.client.search.impl.execution.adapter.localeci;

import com.seldevia.fc.client.search.impl.config.DfSearchMessages;
import com.seldevia.fc.client.search.impl.execution.adapter.ISourceAdapterContext;
import com.seldevia.fc.client.search.impl.execution.adapter.remoteeci.ECISFilter;
import com.seldevia.fc.client.search.impl.execution.data.DfQueryEvent;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;

import java.util.ArrayList;
import java.util.List;

import xtrim.adapter.serverapi.SearchAction;
import xtrim.data.EditableQuery;
import xtrim.data.Result;

/**
 * A search handed to a local connector: what the connector finds is turned into result entries by
 * the filter and delivered through the adapter's context, at most the query's maximum per source
 * (dropping results beyond it sends 11/0 once), nothing once a stop was requested.
 */
public class DFCSearchAction extends SearchAction
{
    public DFCSearchAction(ISourceAdapterContext context, EditableQuery query, ECISFilter filter)
    {
        super(query);
        m_context = context;
        m_filter = filter;
    }

    public synchronized void resultsFound(String source, Result[] results)
    {
        if (m_context.isStopRequested())
            return;
        int max = m_context.getServerQuery().getMaxResultsPerSource();
        List entries = new ArrayList(results.length);
        int i = 0;
        for (; i < results.length && m_count < max; i++, m_count++)
        {
            try
            {
                entries.add(m_filter.transformResult(results[i], m_count));
            }
            catch (DfException e)
            {
                DfLogger.error(this, DfSearchMessages.getString("UNABLE_TO_CREATE_RESULT", source), null, e);
            }
        }
        if (!entries.isEmpty())
            m_context.found(source, entries);
        if (i < results.length && !m_skipped)
        {
            m_skipped = true;
            m_context.status(new DfQueryEvent(11, 0, source, "", null));
        }
    }

    private final ISourceAdapterContext m_context;
    private final ECISFilter m_filter;
    private int m_count;
    private boolean m_skipped;
}
