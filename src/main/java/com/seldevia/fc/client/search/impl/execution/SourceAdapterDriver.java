package com.seldevia.fc.client.search.impl.execution;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfSearchSource;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSourceCache;
import com.seldevia.fc.client.search.impl.execution.adapter.ISourceAdapterListener;
import com.seldevia.fc.client.search.impl.execution.adapter.SourceAdapter;
import com.seldevia.fc.client.search.impl.execution.adapter.docbase.DocbaseAdapter;
import com.seldevia.fc.client.search.impl.execution.adapter.localeci.LocalECIAdapter;
import com.seldevia.fc.client.search.impl.execution.adapter.localeci.LocalECIProxy;
import com.seldevia.fc.client.search.impl.execution.adapter.remoteeci.ECISAdapter;
import com.seldevia.fc.client.search.impl.execution.data.DfQueryEvent;
import com.seldevia.fc.client.search.impl.execution.data.ServerQuery;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Runs a search on its sources, as the source cache knows them: an adapter for each repository
 * (type 1) and each source of the local connectors, and one for all the sources of the external
 * search server (it sends them one query), each adapter on its own thread. A source the cache does
 * not know gets the event 7/73.
 */
public class SourceAdapterDriver
{
    /** Sets up the adapters of the sources (String). */
    public SourceAdapterDriver(ServerQuery query, List sources, ISourceAdapterListener listener) throws DfException
    {
        m_listener = listener;
        List<String> localSources = new ArrayList<String>();
        for (Iterator it = LocalECIProxy.getECISProxy().getECISMetadataMgr().getSourcesNames(); it.hasNext();)
            localSources.add((String) it.next());
        List<String> remoteSources = new ArrayList<String>();
        for (Object each : sources)
        {
            String name = (String) each;
            IDfSearchSource source = DfSearchSourceCache.access().getSource(name);
            if (source == null)
                m_unknownSources.add(name);
            else if (source.getType() == IDfSearchSource.SRC_TYPE_DOCBASE)
                add(new DocbaseAdapter(), query, Collections.singletonList(name));
            else if (localSources.contains(name))
                add(new LocalECIAdapter(), query, Collections.singletonList(name));
            else
                remoteSources.add(name);
        }
        if (!remoteSources.isEmpty())
            add(new ECISAdapter(), query, remoteSources);
    }

    private void add(SourceAdapter adapter, ServerQuery query, List<String> sources)
    {
        adapter.setUp(query, sources, m_listener);
        m_adapters.add(adapter);
    }

    /**
     * Runs the adapters and returns when all have ended, after shutting them down. An interrupt of
     * the calling thread stops them; it is kept set for the caller.
     */
    public void run()
    {
        for (String name : m_unknownSources)
        {
            DfSearchException e = new DfSearchException("UNKNOWN_SEARCH_SOURCE", name);
            m_listener.status(new DfQueryEvent(7, 73, name, e.getMessage(), e));
        }
        List<Thread> threads = new ArrayList<Thread>();
        for (SourceAdapter adapter : m_adapters)
        {
            Thread thread = new Thread(adapter::run, "search " + adapter.getSources());
            thread.start();
            threads.add(thread);
        }
        boolean interrupted = false;
        for (Thread thread : threads)
        {
            while (thread.isAlive())
            {
                try
                {
                    thread.join();
                }
                catch (InterruptedException e)
                {
                    interrupted = true;
                    stop();
                }
            }
        }
        for (SourceAdapter adapter : m_adapters)
            adapter.shutdown();
        if (interrupted)
            Thread.currentThread().interrupt();
    }

    /** Asks every adapter to end its search. */
    public void stop()
    {
        for (SourceAdapter adapter : m_adapters)
            adapter.stop();
    }

    private final ISourceAdapterListener m_listener;
    private final List<SourceAdapter> m_adapters = new ArrayList<SourceAdapter>();
    private final List<String> m_unknownSources = new ArrayList<String>();
}
