/*
 * Receives remote search callbacks for one query, turns incoming results into entries through the
 * filter, and passes entries and status events on to the adapter. A map holds one counter per
 * source, which caps each source at m_maxResults. Each counter is created under the map lock and
 * updated under its own lock, so batches from different sources can be handled at the same time.
 * Every callback refreshes a timestamp that getLatestECICallbackTime exposes. queryCompleted
 * notifies the adapter and then clears the counters.
 */
package com.seldevia.fc.client.search.impl.execution.adapter.remoteeci;

import com.seldevia.fc.client.search.IDfQueryEvent;
import com.seldevia.fc.client.search.impl.config.DfSearchMessages;
import com.seldevia.fc.client.search.impl.ecis.ECISEventTranlator;
import com.seldevia.fc.client.search.impl.execution.data.DfQueryEvent;
import com.seldevia.fc.client.search.impl.result.DfResultEntry;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xtrim.client.QueryControl;
import xtrim.data.Result;
import xtrim.data.XtrimEvent;
import xtrim.rmiapi.LocalResultReceiver;
import xtrim.rmiapi.RmiSession;

class ECISResultReceiver implements LocalResultReceiver
{
    private ECISAdapter m_ecisBroker;
    private ECISFilter m_filter;
    private int m_maxResults;
    // number of results already received, per source
    private Map m_srcResults;
    /**
     * Time in milliseconds of the most recent callback of any kind; it is also set at
     * construction.
     */
    private long m_latestCallbackFromECISTime;

    public ECISResultReceiver(final ECISAdapter ecisBroker, final ECISFilter filter, final int maxResults) {
        super();
        this.m_filter = filter;
        this.m_ecisBroker = ecisBroker;
        this.m_maxResults = maxResults;
        this.m_srcResults = new HashMap(20);
        this.resetECICallbackTime();
    }
    
    /**
     * Results are cut to the source's remaining quota: with a maximum of 10, 8 already counted and
     * 5 arriving, only the first 2 are transformed. The counter then becomes 10 and a status event
     * is sent, and later batches from that source return early.
     */
    public void resultsReceived(final RmiSession rmiSession, final long queryId, final String source, final Result[] results) throws RemoteException {
        if (DfLogger.isDebugEnabled(this)) {
            DfLogger.debug(this, "ECIS results received queryId=" + queryId + ", nb=" + results.length, null, null);
        }
        this.resetECICallbackTime();
        final EditableInteger nbResults = this.getNbResults(source);
        final List entries = new ArrayList(results.length);
        // Locking the per-source counter keeps two batches from the same source from both reading
        // the same count and going past the cap.
        synchronized (nbResults) {
            int nbRes = nbResults.m_value;
            // the source already delivered its maximum: drop these results
            if (nbRes >= this.m_maxResults) {
                return;
            }
            int i = 0;
            while (i < results.length && nbRes < this.m_maxResults) {
                final Result result = results[i];
                DfResultEntry entry = null;
                try {
                    // The running count of the source is passed in together with each result.
                    entry = this.m_filter.transformResult(result, nbRes);
                }
                catch (DfException ex) {
                    DfLogger.error(this, DfSearchMessages.getString("UNABLE_TO_CREATE_RESULT", source), null, ex);
                }
                entries.add(entry);
                ++nbRes;
                ++i;
            }
            nbResults.m_value = nbRes;
            if (nbRes >= this.m_maxResults) {
                this.m_ecisBroker.status(new DfQueryEvent(11, 0, source, "", null));
            }
        }
        // Entries are handed over after the counter lock is released, so this adapter call does
        // not hold up other batches from the same source. An empty batch still produces a call
        // with an empty list.
        this.m_ecisBroker.found(source, entries);
    }
    
    public void eventReceived(final RmiSession rmiSession, final long queryId, final XtrimEvent event) throws RemoteException {
        if (DfLogger.isDebugEnabled(this)) {
            DfLogger.debug(this, "ECIS event received queryId=" + queryId + ", event id=" + event.getId() + " subid=" + event.getSubid(), null, null);
        }
        this.resetECICallbackTime();
        final IDfQueryEvent translatedEvent = ECISEventTranlator.translate(event);
        // Events that the translator maps to null are not forwarded.
        if (translatedEvent != null) {
            this.m_ecisBroker.status(translatedEvent);
        }
    }
    
    public void queryCompleted(final RmiSession rmiSession, final long queryId) throws RemoteException {
        if (DfLogger.isDebugEnabled(this)) {
            DfLogger.debug(this, "ECIS query completed queryId=" + queryId, null, null);
        }
        this.resetECICallbackTime();
        this.m_ecisBroker.notifyCompletion();
        // Clearing the map drops every source counter, so a later batch for any source starts
        // again from zero.
        synchronized (this.m_srcResults) {
            this.m_srcResults.clear();
        }
    }
    
    public void queryRestored(final RmiSession rmiSession, final QueryControl queryControl) throws RemoteException {
        if (DfLogger.isDebugEnabled(this)) {
            DfLogger.debug(this, "ECIS query restored", null, null);
        }
        this.resetECICallbackTime();
    }
    
    /**
     * Returns the single counter for a source, looked up and created under the map lock, so two
     * concurrent callers never create separate counters for one source.
     */
    private EditableInteger getNbResults(final String source) {
        EditableInteger nbResults;
        synchronized (this.m_srcResults) {
            nbResults = (EditableInteger) this.m_srcResults.get(source);
            if (nbResults == null) {
                nbResults = new EditableInteger(0);
                this.m_srcResults.put(source, nbResults);
            }
        }
        return nbResults;
    }
    
    private void resetECICallbackTime() {
        this.m_latestCallbackFromECISTime = System.currentTimeMillis();
    }
    
    /**
     * Lets the caller see how long the remote side has been silent.
     */
    public long getLatestECICallbackTime() {
        return this.m_latestCallbackFromECISTime;
    }
    
    /**
     * A mutable holder, so the count can change in place inside the map and the same object can
     * serve as the lock for its source.
     */
    private static class EditableInteger
    {
        public int m_value;
        
        public EditableInteger(final int value) {
            super();
            this.m_value = value;
        }
    }
}
