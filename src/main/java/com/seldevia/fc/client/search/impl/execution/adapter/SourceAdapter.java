package com.seldevia.fc.client.search.impl.execution.adapter;

import com.seldevia.fc.client.search.IDfFacet;
import com.seldevia.fc.client.search.IDfQueryEvent;
import com.seldevia.fc.client.search.impl.execution.data.DfQueryEvent;
import com.seldevia.fc.client.search.impl.execution.data.ServerQuery;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The base of the adapters that run a search on sources of one kind (repositories, the external
 * search server, local connectors). The driver:
 * <ol>
 * <li>{@link #setUp} gives the adapter the query, its sources and the listener;</li>
 * <li>{@link #run} runs the search on the caller's thread: {@link #execute}, then {@link #cleanUp}
 * (also when execute throws); execute reports failures as status events and {@link #setFailed},
 * it throws nothing;</li>
 * <li>{@link #stop}, from another thread, sets the flag that {@link #isStopRequested} gives, then
 * calls {@link #requestStop} if the search is running;</li>
 * <li>{@link #shutdown} ends the adapter for good: an adapter whose
 * {@link #handleLifeCycleEvent} is true gets {@link #internalShutdown}.</li>
 * </ol>
 * The adapter reports through {@link #found}, {@link #foundFacets} and {@link #status}, which
 * pass a copy of the list (the caller may reuse its own) to the listener at once, from whatever
 * thread calls them. {@link #getContext} gives the same to a delegate.
 */
public abstract class SourceAdapter implements ISourceAdapterContext
{
    public void setUp(ServerQuery query, List sources, ISourceAdapterListener listener)
    {
        m_serverQuery = query;
        m_sources = Collections.unmodifiableList(new ArrayList(sources));
        m_listener = listener;
    }

    public void run()
    {
        m_running = true;
        try
        {
            execute();
        }
        finally
        {
            m_running = false;
            cleanUp();
        }
    }

    public void stop()
    {
        m_stopRequested = true;
        if (m_running)
            requestStop();
    }

    public void shutdown()
    {
        if (handleLifeCycleEvent())
            internalShutdown();
    }

    public abstract void execute();

    public abstract void requestStop();

    public abstract void cleanUp();

    /** True if the adapter is to be told when it is shut down. */
    public abstract boolean handleLifeCycleEvent();

    protected void internalShutdown()
    {
    }

    public ServerQuery getServerQuery()
    {
        return m_serverQuery;
    }

    /** The source names (String). */
    public List getSources()
    {
        return m_sources;
    }

    public String getFirstSource()
    {
        return (String) m_sources.get(0);
    }

    public ISourceAdapterContext getContext()
    {
        return this;
    }

    public boolean isStopRequested()
    {
        return m_stopRequested;
    }

    public void setFailed()
    {
        m_failed = true;
    }

    public boolean isFailed()
    {
        return m_failed;
    }

    public String getDebugInfo()
    {
        return getClass().getSimpleName() + " sources=" + m_sources + " query=" + m_serverQuery.getQuery();
    }

    public void found(String source, List entries)
    {
        m_listener.found(source, new ArrayList(entries));
    }

    public void foundFacets(String source, List<IDfFacet> facets)
    {
        m_listener.foundFacets(source, new ArrayList<IDfFacet>(facets));
    }

    public void status(IDfQueryEvent event)
    {
        m_listener.status(event);
    }

    public void status(int id, int subId, String source, String message, DfException exception)
    {
        status(new DfQueryEvent(id, subId, source, message, exception));
    }

    private ServerQuery m_serverQuery;
    private List m_sources;
    private ISourceAdapterListener m_listener;
    private volatile boolean m_running;
    private volatile boolean m_stopRequested;
    private volatile boolean m_failed;
}
