// Stand-in for the third-party xtrim federated-search API: the search server's remote face, bound under a name in this process and found by URL; it runs each search on its own thread and calls the receiver back.
package xtrim.rmiapi;

import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xtrim.adapter.definition.AdapterException;
import xtrim.data.BackendSettingsMap;
import xtrim.data.DataException;
import xtrim.data.DomainConfig;
import xtrim.data.EditableQuery;
import xtrim.data.Result;
import xtrim.data.XtrimEvent;
import xtrim.server.SearchEngine;

public class RmiServer
{
    private static final Pattern s_url = Pattern.compile("(?:rmi:)?(?://([^/:]*)(?::(\\d+))?/)?([^/:]+)");
    private static final Map<String, RmiServer> s_bound = new HashMap<>();
    private static long s_lastSessionId;

    private final SearchEngine m_engine;
    private final Map<Long, RmiSession> m_sessions = new HashMap<>();
    private final Map<Long, Search> m_searches = new HashMap<>();
    private String m_name;

    public RmiServer(SearchEngine engine)
    {
        m_engine = engine;
    }

    /** Makes the server reachable under the name, as rmi://127.0.0.1[:port]/name, //localhost/name or name. */
    public void bind(String name)
    {
        synchronized (s_bound)
        {
            if (s_bound.containsKey(name))
                throw new IllegalStateException("already bound: " + name);
            s_bound.put(name, this);
        }
        synchronized (this)
        {
            m_name = name;
        }
    }

    /** Ends every session and search; calls through earlier lookups then fail. */
    public void unbind()
    {
        synchronized (s_bound)
        {
            s_bound.remove(m_name);
        }
        synchronized (this)
        {
            m_name = null;
            m_sessions.clear();
            for (Search s : m_searches.values())
                s.stop();
            m_searches.clear();
        }
    }

    public static RmiServer lookup(String url) throws MalformedURLException, NotBoundException, RemoteException
    {
        Matcher m = s_url.matcher(url == null ? "" : url);
        if (!m.matches())
            throw new MalformedURLException("not a server URL: " + url);
        String host = m.group(1);
        if (host != null && host.length() > 0 && !host.equals("localhost") && !host.equals("127.0.0.1"))
            throw new ConnectException("no search server on " + host + " (only this process's, on loopback)");
        synchronized (s_bound)
        {
            RmiServer server = s_bound.get(m.group(3));
            if (server == null)
                throw new NotBoundException(m.group(3));
            return server;
        }
    }

    public synchronized RmiSession login(String user, String password) throws LoginException, RemoteException
    {
        checkBound();
        if (!m_engine.checkUser(user, password))
            throw new LoginException("login refused for " + user);
        RmiSession session;
        synchronized (s_bound)
        {
            session = new RmiSession(++s_lastSessionId);
        }
        m_sessions.put(session.getId(), session);
        return session;
    }

    /** Ends the session and stops its searches. */
    public synchronized void logout(RmiSession session) throws RmiApiException, RemoteException
    {
        checkSession(session);
        m_sessions.remove(session.getId());
        for (Search s : new ArrayList<>(m_searches.values()))
            if (s.m_session == session)
                stop(s);
    }

    /** The backends the server offers and their info. */
    public synchronized DomainConfig getDomain(RmiSession session) throws RmiApiException, RemoteException
    {
        checkSession(session);
        return m_engine.getDomain();
    }

    /**
     * Starts the query on the sources and returns. For each source, after the engine's delay, the
     * receiver gets SOURCE_STARTED, the results found (if any) and SOURCE_COMPLETED, or
     * SOURCE_FAILED with the cause's AdapterException id; then queryCompleted.
     */
    public synchronized void search(RmiSession session, List sources, EditableQuery query, BackendSettingsMap settings,
            RmiResultReceiverProxy receiver) throws RmiApiException, DataException, RemoteException
    {
        checkSession(session);
        if (query == null || sources == null || sources.isEmpty() || receiver == null)
            throw new DataException("a search needs a query, sources and a receiver");
        if (m_searches.containsKey(query.getUid()))
            throw new DataException("query " + query.getUid() + " is already running");
        List<String> names = new ArrayList<>();
        for (Object source : sources)
        {
            if (!m_engine.hasSource((String) source))
                throw new RmiConfigurationException("no such backend: " + source);
            names.add((String) source);
        }
        Search s = new Search(session, names, query, settings, receiver);
        m_searches.put(query.getUid(), s);
        Thread t = new Thread(s, "xtrim-query-" + query.getUid());
        t.setDaemon(true);
        t.start();
    }

    /** Stops a running search: its receiver gets nothing more. */
    public synchronized void stopSearch(long queryUid, RmiSession session) throws RmiApiException, RemoteException
    {
        checkSession(session);
        Search s = m_searches.get(queryUid);
        if (s == null || s.m_session != session)
            throw new RmiApiException("no running query " + queryUid);
        stop(s);
    }

    private void stop(Search s)
    {
        m_searches.remove(s.m_query.getUid());
        s.stop();
    }

    private void checkBound() throws RemoteException
    {
        if (m_name == null)
            throw new NoSuchObjectException("the search server is not running");
    }

    private void checkSession(RmiSession session) throws RmiApiException, RemoteException
    {
        checkBound();
        if (session == null || m_sessions.get(session.getId()) != session)
            throw new RmiApiException("no such session");
    }

    private class Search implements Runnable
    {
        private final RmiSession m_session;
        private final List<String> m_sources;
        private final EditableQuery m_query;
        private final BackendSettingsMap m_settings;
        private final RmiResultReceiverProxy m_receiver;
        private boolean m_stopped;

        Search(RmiSession session, List<String> sources, EditableQuery query, BackendSettingsMap settings,
                RmiResultReceiverProxy receiver)
        {
            m_session = session;
            m_sources = sources;
            m_query = query;
            m_settings = settings;
            m_receiver = receiver;
        }

        synchronized void stop()
        {
            m_stopped = true;
            notifyAll();
        }

        /** Waits the engine's delay; false if the search was stopped meanwhile. */
        private synchronized boolean pause() throws InterruptedException
        {
            long end = System.currentTimeMillis() + m_engine.getDelay();
            for (long left = end - System.currentTimeMillis(); !m_stopped && left > 0; left = end - System.currentTimeMillis())
                wait(left);
            return !m_stopped;
        }

        private synchronized boolean running()
        {
            return !m_stopped;
        }

        public void run()
        {
            long uid = m_query.getUid();
            try
            {
                for (String source : m_sources)
                {
                    if (!pause())
                        return;
                    m_receiver.eventReceived(m_session, uid, new XtrimEvent(XtrimEvent.SOURCE_STARTED, 0, source, ""));
                    XtrimEvent end;
                    try
                    {
                        Result[] found = m_engine.find(source, m_query, m_settings == null ? null : m_settings.getBackendSettings(source));
                        if (found.length > 0 && running())
                            m_receiver.resultsReceived(m_session, uid, source, found);
                        end = new XtrimEvent(XtrimEvent.SOURCE_COMPLETED, 0, source, "");
                    }
                    catch (AdapterException e)
                    {
                        end = new XtrimEvent(XtrimEvent.SOURCE_FAILED, e.getId(), source, e.getReason());
                    }
                    if (!running())
                        return;
                    m_receiver.eventReceived(m_session, uid, end);
                }
                if (running())
                    m_receiver.queryCompleted(m_session, uid);
            }
            catch (RemoteException | InterruptedException e)
            {
                // the receiver is gone or the server stops: the search ends here
            }
            finally
            {
                synchronized (RmiServer.this)
                {
                    if (m_searches.get(uid) == this)
                        m_searches.remove(uid);
                }
            }
        }
    }
}
