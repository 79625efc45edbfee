package com.seldevia.fc.client.search.impl.ecis;

import com.seldevia.fc.client.search.DfConfigurationException;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.config.SearchConfig;
import com.seldevia.fc.client.search.impl.config.SearchConfigFactory;

import xtrim.data.DomainConfig;
import xtrim.rmiapi.LoginException;
import xtrim.rmiapi.RmiApiException;
import xtrim.rmiapi.RmiServer;
import xtrim.rmiapi.RmiSession;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The client of the remote external search server (found at the URL of the settings, logged in
 * with the default login). Its sources are read from the server once, at the first request; the
 * domain listeners are told each time they have been read.
 */
public class ECISProxy
{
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
        synchronized (this)
        {
            if (m_metadataMgr != null)
                return m_metadataMgr;
            m_metadataMgr = metadataMgr = new ECISMetadataMgr(loadDomain());
            listeners = new ArrayList<ECISDomainListener>(m_listeners);
        }
        for (ECISDomainListener listener : listeners)
            listener.notifyECISDomainLoaded();
        return metadataMgr;
    }

    private static DomainConfig loadDomain() throws DfSearchException
    {
        SearchConfig config = SearchConfigFactory.getConfig();
        try
        {
            RmiServer server = RmiServer.lookup(config.getECISServerURL());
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
        catch (MalformedURLException | NotBoundException e)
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

    private static ECISProxy s_instance;

    private final Set<ECISDomainListener> m_listeners =
            Collections.newSetFromMap(new WeakHashMap<ECISDomainListener, Boolean>());
    private ECISMetadataMgr m_metadataMgr;
}
