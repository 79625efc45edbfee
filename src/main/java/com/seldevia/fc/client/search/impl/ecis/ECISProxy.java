/*
 * Keeps one process-wide entry point to the remote external search server and resolves the server
 * anew from the configured URL on each call. The metadata is cached for the URL it was loaded from
 * and reloaded when that URL differs, after which the listeners are told. Running searches are
 * kept by query uid in a map guarded by this object's monitor. A search has to be registered
 * through search before stopSearch or logout can end it and notify its receiver.
 */
package com.seldevia.fc.client.search.impl.ecis;

import com.seldevia.fc.client.search.DfConfigurationException;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.config.SearchConfig;
import com.seldevia.fc.client.search.impl.config.SearchConfigFactory;

import xtrim.data.BackendSettingsMap;
import xtrim.data.DataException;
import xtrim.data.DomainConfig;
import xtrim.data.EditableQuery;
import xtrim.rmiapi.LoginException;
import xtrim.rmiapi.RmiApiException;
import xtrim.rmiapi.RmiResultReceiverProxy;
import xtrim.rmiapi.RmiServer;
import xtrim.rmiapi.RmiSession;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The client of the remote external search server, found at the URL of the settings (looked up at
 * each request; no URL gives ECISProxyException). Its sources are read from the server, logged in
 * with the default login, at the first request for them and again only when the URL changes; the
 * domain listeners are told each time they have been read. A search's event receiver is kept
 * until the search is stopped or its session logged out, and is then told its completion, as the
 * server sends nothing more (a search the server completes tells its receiver itself).
 */
public class ECISProxy
{
    /**
     * Creates the single instance lazily; the class lock makes concurrent first calls share one
     * object.
     */
    public static synchronized ECISProxy getECISProxy()
    {
        if (s_instance == null)
            s_instance = new ECISProxy();
        return s_instance;
    }

    private ECISProxy()
    {
    }

    public synchronized void addDomainListener(ECISDomainListener listener)
    {
        m_listeners.add(listener);
    }

    public ECISMetadataMgr getECISMetadataMgr() throws DfSearchException
    {
        List<ECISDomainListener> listeners;
        ECISMetadataMgr metadataMgr;
        // The URL is read before the lock is taken and compared with the URL the cached manager
        // came from, so a configuration change between calls is detected.
        String url = SearchConfigFactory.getConfig().getECISServerURL();
        synchronized (this)
        {
            // A cached manager is reused only for the same URL. After the URL changes to another
            // server, the next call loads that server's domain.
            if (m_metadataMgr != null && url.equals(m_metadataUrl))
                return m_metadataMgr;
            // loadDomain runs before either assignment, so if it throws, the cached manager and
            // its URL stay as they were and the next call tries again. The remote load runs while
            // the monitor is held, so concurrent callers wait for it.
            m_metadataMgr = metadataMgr = new ECISMetadataMgr(loadDomain());
            m_metadataUrl = url;
            // Listeners are copied under the lock and told after it is released, so no listener
            // runs while holding this object's monitor.
            listeners = new ArrayList<ECISDomainListener>(m_listeners);
        }
        for (ECISDomainListener listener : listeners)
            listener.notifyECISDomainLoaded();
        return metadataMgr;
    }

    public RmiSession login(String user, String password)
        throws LoginException, RemoteException, MalformedURLException, NotBoundException, ECISProxyException
    {
        return getServer().login(user, password);
    }

    /** Does nothing for a null session (a login that failed). */
    public void logout(RmiSession session)
        throws RemoteException, RmiApiException, MalformedURLException, NotBoundException, DataException, ECISProxyException
    {
        if (session == null)
            return;
        // The finally block ends the session's searches even when the server logout throws.
        try
        {
            getServer().logout(session);
        }
        finally
        {
            List<ECISEventReceiver> ended = new ArrayList<ECISEventReceiver>();
            synchronized (this)
            {
                for (Iterator<RunningSearch> it = m_searches.values().iterator(); it.hasNext();)
                {
                    RunningSearch search = it.next();
                    // Sessions are matched by identity, so only searches started with this very
                    // session object are ended.
                    if (search.m_session == session)
                    {
                        ended.add(search.m_eventReceiver);
                        it.remove();
                    }
                }
            }
            // Receivers are told only after they have left the map and outside the lock.
            for (ECISEventReceiver receiver : ended)
                receiver.notifyCompletion();
        }
    }

    /**
     * Starts the query on the sources (String); the results and events go to the receiver, on the
     * server's thread.
     */
    public void search(List sources, EditableQuery query, BackendSettingsMap settings, RmiResultReceiverProxy receiver,
            RmiSession session, ECISEventReceiver eventReceiver)
        throws RemoteException, RmiApiException, MalformedURLException, NotBoundException, DataException, ECISProxyException
    {
        // The server is resolved before the search is registered, so a missing URL or a failed
        // lookup leaves no entry behind.
        RmiServer server = getServer();
        synchronized (this)
        {
            // The search is registered before the remote call, so a stopSearch or logout on
            // another thread can already find it while the call runs. A second search with the
            // same uid replaces the first entry.
            m_searches.put(query.getUid(), new RunningSearch(session, eventReceiver));
        }
        try
        {
            server.search(session, sources, query, settings, receiver);
        }
        catch (RemoteException | RmiApiException | DataException e)
        {
            // A failed start removes the entry without telling the receiver; the caller gets the
            // exception instead.
            forget(query.getUid());
            throw e;
        }
    }

    public void stopSearch(long queryUid, RmiSession session)
        throws RemoteException, RmiApiException, MalformedURLException, NotBoundException, DataException, ECISProxyException
    {
        getServer().stopSearch(queryUid, session);
        // The entry is dropped only after the server accepted the stop. If the server's stopSearch
        // throws, the search stays registered and its receiver is not told.
        RunningSearch search = forget(queryUid);
        // Null when the uid was never registered here or was already removed by a logout or an
        // earlier stop, so a receiver is not told twice.
        if (search != null)
            search.m_eventReceiver.notifyCompletion();
    }

    /**
     * The synchronized removal shared by a failed start and stopSearch; it returns null for an
     * unknown uid.
     */
    private synchronized RunningSearch forget(long queryUid)
    {
        return m_searches.remove(queryUid);
    }

    private static RmiServer getServer()
        throws MalformedURLException, NotBoundException, RemoteException, ECISProxyException
    {
        // Read on every call, so a changed setting takes effect at the next request.
        String url = SearchConfigFactory.getConfig().getECISServerURL();
        if (url.length() == 0)
            throw new ECISProxyException("No address of the external search server is set.");
        return RmiServer.lookup(url);
    }

    private static DomainConfig loadDomain() throws DfSearchException
    {
        SearchConfig config = SearchConfigFactory.getConfig();
        // Address problems and a missing URL become configuration errors, a rejected default login
        // a login configuration error, and remote failures communication errors.
        try
        {
            RmiServer server = getServer();
            // This short session with the default login only reads the domain and is logged out in
            // the finally block, even when getDomain fails.
            RmiSession session = server.login(config.getDefaultLoginName(), config.getDefaultLoginPwd());
            try
            {
                return server.getDomain(session);
            }
            finally
            {
                server.logout(session);
            }
        }
        catch (MalformedURLException | NotBoundException | ECISProxyException e)
        {
            throw new DfConfigurationException("ECIS_CONFIGURATION", e);
        }
        catch (LoginException e)
        {
            throw new DfConfigurationException("ECI_LOGIN_CONFIGURATION", e);
        }
        catch (RemoteException | RmiApiException e)
        {
            throw new DfSearchException("COMMUNICATION_ERROR", e);
        }
    }

    /**
     * Pairs a search's session with the receiver to tell when the search is ended here.
     */
    private static final class RunningSearch
    {
        RunningSearch(RmiSession session, ECISEventReceiver eventReceiver)
        {
            m_session = session;
            m_eventReceiver = eventReceiver;
        }

        final RmiSession m_session;
        final ECISEventReceiver m_eventReceiver;
    }

    private static ECISProxy s_instance;

    /**
     * Held weakly, so a listener that nothing else references can disappear without being removed.
     * Adding the same listener twice keeps one entry.
     */
    private final Set<ECISDomainListener> m_listeners =
            Collections.newSetFromMap(new WeakHashMap<ECISDomainListener, Boolean>());
    /**
     * Keyed by query uid and guarded by this object's monitor; entries leave only through forget
     * or logout.
     */
    private final Map<Long, RunningSearch> m_searches = new HashMap<Long, RunningSearch>();
    private ECISMetadataMgr m_metadataMgr;
    private String m_metadataUrl;
}
