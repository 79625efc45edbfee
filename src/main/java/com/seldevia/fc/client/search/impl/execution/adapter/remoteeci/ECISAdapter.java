/*
 * Runs a search against a remote ECI server over RMI for a set of sources and turns each failure
 * into per-source status events. execute logs in through the shared ECISProxy with the configured
 * default login and calls search. search builds the external query, keeps only the sources that
 * pass validation, maps each source's credentials into backend settings, starts the remote search
 * and waits for it. The session is logged out after every run. Results go to an ECISResultReceiver
 * behind an RMI proxy, and the server calls notifyCompletion to wake the waiting thread. The
 * instance monitor guards m_session, m_query and m_searchCompleted across execute,
 * notifyCompletion, cleanUp and requestStop.
 */
package com.seldevia.fc.client.search.impl.execution.adapter.remoteeci;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfQueryEvent;
import com.seldevia.fc.client.search.impl.config.DfSearchMessages;
import com.seldevia.fc.client.search.impl.config.SearchConfigFactory;
import com.seldevia.fc.client.search.impl.definition.query.DfQueryDefinition;
import com.seldevia.fc.client.search.impl.ecis.ECISCredentialMapping;
import com.seldevia.fc.client.search.impl.ecis.ECISEventReceiver;
import com.seldevia.fc.client.search.impl.ecis.ECISMetadataMgr;
import com.seldevia.fc.client.search.impl.ecis.ECISProxy;
import com.seldevia.fc.client.search.impl.ecis.ECISProxyException;
import com.seldevia.fc.client.search.impl.ecis.EcisSourceValidation;
import com.seldevia.fc.client.search.impl.execution.adapter.SourceAdapter;
import com.seldevia.fc.client.search.impl.execution.adapter.docbase.StatusMessagesManager;
import com.seldevia.fc.client.search.impl.execution.data.DfQueryEvent;
import com.seldevia.fc.client.search.impl.execution.data.ServerQuery;
import com.seldevia.fc.client.search.impl.generation.ecis.EcisQueryGenerator;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.IDfLoginInfo;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

import xtrim.data.BackendSettings;
import xtrim.data.BackendSettingsMap;
import xtrim.data.DataException;
import xtrim.data.EditableQuery;
import xtrim.rmiapi.LoginException;
import xtrim.rmiapi.RmiApiException;
import xtrim.rmiapi.RmiConfigurationException;
import xtrim.rmiapi.RmiResultReceiverProxy;
import xtrim.rmiapi.RmiSession;

public class ECISAdapter extends SourceAdapter implements ECISEventReceiver
{
    /**
     * Set by login in execute and cleared at the start of each run and in cleanUp. requestStop
     * only acts when both this and m_query are non-null.
     */
    private RmiSession m_session;
    private EditableQuery m_query;
    /**
     * Set by notifyCompletion and read by the wait loop in search. It is reset before every run so
     * an earlier completion cannot end a new wait.
     */
    private boolean m_searchCompleted;
    private ECISProxy m_ecisProxy;
    /**
     * Query index counter shared by every instance. It is advanced only through the
     * class-synchronized getNewQueryIndex.
     */
    private static int s_index;

    public ECISAdapter() {
        this.m_session = null;
        this.m_query = null;
        this.m_searchCompleted = false;
        this.m_ecisProxy = ECISProxy.getECISProxy();
    }

    public void execute() {
        if (DfLogger.isDebugEnabled(this)) {
            DfLogger.debug(this, "internalProcess action = " + getDebugInfo(), null, null);
        }

        // The lock is held for the whole run. The wait inside search releases it, which lets
        // notifyCompletion, requestStop and cleanUp get in while the remote search is running.
        synchronized (this) {
            // Resetting first means a failed login cannot leave an earlier run's session for the
            // logout in the finally block.
            this.m_session = null;
            this.m_searchCompleted = false;
            try
            {
                try
                {
                    this.m_session = this.m_ecisProxy.login(
                        SearchConfigFactory.getConfig().getDefaultLoginName(), 
                        SearchConfigFactory.getConfig().getDefaultLoginPwd());
                    if (!isStopRequested())
                    {
                        search();
                    }
                } catch (LoginException e) {
                    // Each exception type only picks a message code. Every branch then marks all
                    // sources failed with event code 76 and marks the adapter failed.
                    setAllSourcesUnavailable("ECI_LOGIN_CONFIGURATION", e);
                    setFailed();
                } catch (RemoteException e) {
                    setAllSourcesUnavailable("COMMUNICATION_ERROR", e);
                    setFailed();
                } catch (RmiApiException e) {
                    setAllSourcesUnavailable("COMMUNICATION_ERROR", e);
                    setFailed();
                } catch (MalformedURLException e) {
                    setAllSourcesUnavailable("ECI_DFC_CONFIGURATION", e);
                    setFailed();
                } catch (NotBoundException e) {
                    setAllSourcesUnavailable("ECI_DFC_CONFIGURATION", e);
                    setFailed();
                } catch (DataException e) {
                    setAllSourcesUnavailable("ECIS_CONFIGURATION", e);
                    setFailed();
                } catch (ECISProxyException e) {
                    setAllSourcesUnavailable("ECIS_CONFIGURATION", e);
                    setFailed();
                }
            } finally {
                // Logout errors are swallowed so they cannot hide the outcome already reported.
                // Logout runs even when login failed and m_session is still null.
                try {
                    this.m_ecisProxy.logout(this.m_session);
                } catch (RemoteException e) {
                } catch (RmiApiException e) {
                } catch (MalformedURLException e) {
                } catch (NotBoundException e) {
                } catch (DataException e) {
                } catch (ECISProxyException e) {
                }
            }
        }
    }

    /**
     * Called back by the remote side, because this adapter is passed as the event receiver to
     * m_ecisProxy.search. notify wakes the thread waiting in search.
     */
    public void notifyCompletion() {
        synchronized (this) {
            this.m_searchCompleted = true;
            notify();
        }
    }

    /**
     * Compared against differences of System.currentTimeMillis, so the configured value is treated
     * as milliseconds.
     */
    private static long getTimeout() {
        return SearchConfigFactory.getConfig().getECISAccessTimeout();
    }

    private void search()
        throws MalformedURLException, RemoteException, NotBoundException, DataException, ECISProxyException, RmiApiException
    {
        try
        {
            // Cleared first so that requestStop, seeing a non-null query, never stops a uid left
            // over from an earlier run.
            this.m_query = null;

            ServerQuery serverQuery = getServerQuery();
            // The same filter goes to both the query generator and the result receiver.
            ECISFilter ecisFilter = new ECISFilter(serverQuery);
            DfQueryDefinition dfcQuery = serverQuery.getQuery();
            try
            {
                // The index comes from a counter shared across all adapters in the JVM, so each
                // generated query gets its own value.
                this.m_query = EcisQueryGenerator.getExternalQuery(dfcQuery, this.m_session.getId(), getNewQueryIndex(), ecisFilter);
            } catch (DfException e) {
                // Generation errors are reported per source through StatusMessagesManager, and the
                // method returns without contacting the server. execute still logs out.
                setAllSourcesQueryGenerationFailed(e);
                setFailed();
                return;
            }

            ECISMetadataMgr metadataMgr = ECISProxy.getECISProxy().getECISMetadataMgr();
            EcisSourceValidation.ValidationNotification sourceValidation = new MyValidationNotification();
            // Rejected sources are reported while validation runs, through
            // MyValidationNotification, which forwards each event to status.
            List validSources = EcisSourceValidation.selectValidSources(metadataMgr, this.m_query, 
                getServerQuery().getQuery(), getSources(), sourceValidation);
            if (validSources.isEmpty()) {
                if (DfLogger.isDebugEnabled(this)) {
                    DfLogger.debug(this, "internalProcess no valid external source", null, null);
                }
                // No per-source event is sent here; any messages came from validation.
                setFailed();
            } else {
                if (DfLogger.isDebugEnabled(this)) {
                    DfLogger.debug(this, "internalProcess query='" + this.m_query.toString() + "' ecis id=" + this.m_query.getUid(), null, null);
                }

                // This may be null when no source has an identity in the session manager.
                BackendSettingsMap bkdSettingsMap = getBackendSettingsMap();
                
                int maxResultsPerSource = getServerQuery().getMaxResultsPerSource();
                // The receiver caps results per source and records the time of the latest server
                // callback, which drives the liveness check.
                ECISResultReceiver resultReceiver = new ECISResultReceiver(this, ecisFilter, maxResultsPerSource);
                RmiResultReceiverProxy proxy = new RmiResultReceiverProxy(resultReceiver);

                try {
                    this.m_ecisProxy.search(validSources, this.m_query, bkdSettingsMap, proxy, this.m_session, this);
                    // Wait until the search completes, a stop is requested or the ECI server stops answering
                    while ((!isStopRequested()) && (!this.m_searchCompleted) && (isECISStillAlive(resultReceiver))) {
                        wait(2000L);
                    }
                    // If the search completed and the timeout also passed, completion wins and no
                    // failure is reported.
                    if ((!this.m_searchCompleted) && (!isECISStillAlive(resultReceiver))) {
                        setAllSourcesFailed(75, "No answer from ECI server", null);
                        setFailed();
                    }
                } catch (InterruptedException e) {
                    DfLogger.info(this, "Search interrupted action=" + getDebugInfo(), null, e);
                    // Restores the interrupt flag, which the wait cleared, so callers further up
                    // can still see the interruption.
                    Thread.currentThread().interrupt();
                    setAllSourcesUnavailable("COMMUNICATION_ERROR", e);
                    setFailed();
                }
            }
        } catch (DfQueryGenerationException e) {
            // Each kind of failure gets its own event code: 70 for generation, 74 for search, 75
            // for a missing answer and 76 for unavailable sources.
            setAllSourcesFailed(70, e.getMessage(), e);
            setFailed();
        } catch (DfSearchException e) {
            setAllSourcesFailed(74, e.getMessage(), e);
            setFailed();
        } catch (RmiConfigurationException e) {
            setAllSourcesUnavailable("ECI_DFC_CONFIGURATION", e);
            setFailed();
        }
    }

    /**
     * The boundary counts as alive. For example, with a 30000 ms timeout, a last callback exactly
     * 30000 ms ago still returns true, and one 30001 ms ago returns false.
     */
    private static boolean isECISStillAlive(ECISResultReceiver resultReceiver) {
        return System.currentTimeMillis() - resultReceiver.getLatestECICallbackTime() <= getTimeout();
    }

    /**
     * Only sources with a login identity get an entry. The map is created lazily, so it stays null
     * if no source has credentials.
     */
    private BackendSettingsMap getBackendSettingsMap() {
        BackendSettingsMap bkdSettingsMap = null;

        Iterator sourceIter = getSources().iterator();
        IDfSessionManager sMgr = getServerQuery().getAccount();
        while (sourceIter.hasNext()) {
            String source = (String)sourceIter.next();
            IDfLoginInfo loginInfo = sMgr.getIdentity(source);
            if (loginInfo != null) {
                BackendSettings bkdSettings = ECISCredentialMapping.dfcToEcis(loginInfo);
                if (bkdSettingsMap == null) {
                    bkdSettingsMap = new BackendSettingsMap();
                }
                bkdSettingsMap.setBackendSettings(source, bkdSettings);
            }
        }

        return bkdSettingsMap;
    }

    /**
     * Wraps the cause in a DfException that carries the message code and uses that exception's
     * message for every source.
     */
    private void setAllSourcesUnavailable(String code, Exception e)
    {
        DfException dfException = new DfException(code, e);
        setAllSourcesFailed(76, dfException.getMessage(), dfException);
    }

    /**
     * Sends one status event of type 7 per source, all with the same code, message and exception.
     */
    private void setAllSourcesFailed(int eventErrorCode, String msg, DfException exception) {
        List allSources = getSources();
        for (int i = 0; i < allSources.size(); i++) {
            String source = (String)allSources.get(i);
            status(new DfQueryEvent(7, eventErrorCode, source, msg, exception));
        }
    }

    /**
     * Unlike setAllSourcesFailed, this leaves it to StatusMessagesManager to turn the exception
     * into each source's status.
     */
    private void setAllSourcesQueryGenerationFailed(DfException exception)
    {
        List allSources = getSources();
        for (int i = 0; i < allSources.size(); i++) {
            String source = (String)allSources.get(i);
            StatusMessagesManager.getInstance().throwStatus(this, source, exception);
        }
    }

    /**
     * This takes the same monitor as execute, so it blocks until a run ends or its thread is
     * inside wait.
     */
    public void cleanUp()
    {
        synchronized (this) {
            if (DfLogger.isDebugEnabled(this)) {
                DfLogger.debug(this, "internalClean action = " + getDebugInfo(), null, null);
            }

            this.m_session = null;
            this.m_query = null;
            this.m_searchCompleted = false;
        }
    }

    /**
     * Intentionally empty; there is nothing to release beyond what execute's logout already
     * handles.
     */
    protected void internalShutdown() {
    }

    /**
     * Logging happens outside the lock. The method asks the server to stop the current query by
     * its uid but does not call notify, so the waiting loop notices a stop only on its next check,
     * within 2 seconds.
     */
    public void requestStop() {
        if (DfLogger.isDebugEnabled(this)) {
            DfLogger.debug(this, "internalStop action = " + getDebugInfo(), null, null);
        }
        synchronized (this) {
            if ((this.m_query != null) && (this.m_session != null))
                try {
                    this.m_ecisProxy.stopSearch(this.m_query.getUid(), this.m_session);
                } catch (RemoteException e) {
                    DfLogger.error(this, DfSearchMessages.getString("COMMUNICATION_ERROR"), null, e);
                } catch (RmiApiException e) {
                    // Unlike the other failures here, an API error while stopping is logged only
                    // at debug level.
                    DfLogger.debug(this, "Error while stopping ECI query.", null, e);
                } catch (MalformedURLException e) {
                    DfLogger.error(this, DfSearchMessages.getString("COMMUNICATION_ERROR"), null, e);
                } catch (NotBoundException e) {
                    DfLogger.error(this, DfSearchMessages.getString("COMMUNICATION_ERROR"), null, e);
                } catch (DataException e) {
                    DfLogger.error(this, DfSearchMessages.getString("COMMUNICATION_ERROR"), null, e);
                } catch (ECISProxyException e) {
                    DfLogger.error(this, DfSearchMessages.getString("COMMUNICATION_ERROR"), null, e);
                }
        }
    }

    /**
     * Always returns true.
     */
    public boolean handleLifeCycleEvent() {
        return true;
    }

    /**
     * Static synchronization uses the class lock, which is separate from each instance's monitor.
     * Two adapters can therefore never receive the same index.
     */
    private static synchronized int getNewQueryIndex() {
        return s_index++;
    }

    /**
     * Inner class so that validation events go through the enclosing adapter's status method.
     */
    private class MyValidationNotification
        implements EcisSourceValidation.ValidationNotification
    {
        private MyValidationNotification()
        {
        }

        public void addEvent(IDfQueryEvent event)
        {
            ECISAdapter.this.status(event);
        }
    }
}
