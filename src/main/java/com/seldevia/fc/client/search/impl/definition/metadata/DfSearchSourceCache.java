/*
 * Keeps one shared, name-keyed table of search sources. It holds one source per repository in the
 * local client's docbase map, plus the sources reported by the local ECIS metadata manager and,
 * when the configuration enables the ECI option, by the remote one. Every public read goes through
 * getAvailableSourceTable, which rebuilds the whole table when it has never been loaded, when the
 * configured timeout has passed, when the last load partly failed and the retry interval has
 * passed, or when the ECI option setting has changed. A domain-loaded notification zeroes the
 * timestamp so that the next read reloads. Reads and reloads synchronize on the instance.
 */
package com.seldevia.fc.client.search.impl.definition.metadata;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.DfIteratorWrapper;
import com.seldevia.fc.client.IDfClient;
import com.seldevia.fc.client.IDfDocbaseMap;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.search.DfConfigurationException;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfSearchSource;
import com.seldevia.fc.client.search.IDfSearchSourceMap;
import com.seldevia.fc.client.search.impl.config.DfSearchMessages;
import com.seldevia.fc.client.search.impl.config.SearchConfigFactory;
import com.seldevia.fc.client.search.impl.ecis.ECISDomainListener;
import com.seldevia.fc.client.search.impl.ecis.ECISMetadataMgr;
import com.seldevia.fc.client.search.impl.ecis.ECISProxy;
import com.seldevia.fc.client.search.impl.execution.adapter.localeci.LocalECIProxy;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class DfSearchSourceCache implements ECISDomainListener, IDfSearchSourceMap
{

    private static DfSearchSourceCache s_singleInstance = null;

    /**
     * Docbase and ECIS sources share one key space. ECIS sources are put after docbases, so an
     * ECIS source named like a repository replaces that repository's entry.
     */
    private Map m_availableSources;
    /**
     * Zero means never loaded or invalidated, and always forces a reload on the next read.
     */
    private long m_sourceCacheTimeStamp;
    /**
     * Holds the ECI option value that was in effect at the last load; each read compares it with
     * the current configuration.
     */
    private boolean m_eciOptionEnabled;
    /**
     * Set when any of the docbase, local ECIS or remote ECIS steps failed during the last reload.
     */
    private boolean m_loadingFailure;

    /**
     * Retry delay in milliseconds after a failed load, applied on top of the normal timeout. For
     * example, a failed load at time T reloads at T+30000 even when the configured timeout is
     * longer.
     */
    private static final long LOADING_FAILURE_TIMEOUT = 30000L;
    private static final int AVAIL_SOURCE_MAP_SIZE = 20;

    public static final String FTDQL_MINIMAL_SERVER_VERSION = "5.3.0.95";
    public static final String TRY_FTDQL_FIRST_MINIMAL_SERVER_VERSION = "5.3.0.400";



    /**
     * Registers the new instance as an ECIS domain listener, so domain loads can invalidate its
     * table.
     */
    public DfSearchSourceCache()
    {
        m_availableSources = new HashMap(AVAIL_SOURCE_MAP_SIZE);
        m_sourceCacheTimeStamp = 0;
        m_eciOptionEnabled = false;
        m_loadingFailure = false;
        ECISProxy ecisProxy = ECISProxy.getECISProxy();
        ecisProxy.addDomainListener(this);
        if (DfLogger.isDebugEnabled(this))
            DfLogger.debug(this, "Create new source cache with timeout:" + getTimeout() + " ms.", null, null);
    }

    /**
     * Creates the shared instance lazily under the class lock.
     */
    public static synchronized DfSearchSourceCache access()
    {
        if (s_singleInstance == null)
            s_singleInstance = new DfSearchSourceCache();
        return s_singleInstance;
    }

    public synchronized IDfEnumeration getAvailableSources()
        throws DfException
    {
        // The wrapper iterates the cache's own map rather than a copy.
        return new DfIteratorWrapper(getAvailableSourceTable().values().iterator());
    }

    /**
     * Filters the refreshed table by type; ECIS sources are created with type 100 in
     * loadECISources.
     */
    public synchronized IDfEnumeration getAvailableSources(int sourceType)
        throws DfException
    {
        Map sourceTable = getAvailableSourceTable();
        IDfSearchSource theSource = null;
        Iterator iterator = sourceTable.values().iterator();
        LinkedList result = new LinkedList();
        do
        {
            if (!iterator.hasNext())
                break;
            theSource = (IDfSearchSource)iterator.next();
            if (theSource.getType() == sourceType)
                result.add(theSource);
        } while (true);
        return new DfIteratorWrapper(result.iterator());
    }

    /**
     * Clears the table and drops the shared reference, so the next access builds a new instance
     * that loads from scratch.
     */
    public static synchronized void reset()
    {
        if (s_singleInstance != null)
        {
            s_singleInstance.clear();
            s_singleInstance = null;
        }
    }

    public synchronized IDfSearchSource getSource(String sourceName)
        throws DfException
    {
        // Returns null when no source has that name.
        return (IDfSearchSource)getAvailableSourceTable().get(sourceName);
    }

    public synchronized int getAvailableSourceCount()
        throws DfException
    {
        return getAvailableSourceTable().size();
    }

    public synchronized void notifyECISDomainLoaded()
    {
        // Only invalidates; the reload itself happens on the next read.
        m_sourceCacheTimeStamp = 0L;
    }

    private static long getTimeout()
    {
        return SearchConfigFactory.getConfig().getSearchSourceCacheTimeout();
    }

    private synchronized void clear()
    {
        m_availableSources.clear();
    }

    private synchronized Map getAvailableSourceTable()
        throws DfException
    {
        // Trace: with a 60000 ms timeout and a load at 1000, reads reload from 61000 on. After a
        // failed load at 1000, they reload from 31000 on.
        long time = System.currentTimeMillis();
        // Reload when never loaded, expired, retrying after a failed load, or the ECI option changed
        if (m_sourceCacheTimeStamp == 0L || m_sourceCacheTimeStamp + getTimeout() <= time || m_loadingFailure && m_sourceCacheTimeStamp + LOADING_FAILURE_TIMEOUT <= time || isECIOptionEnabled() != m_eciOptionEnabled)
            loadAvailableSources();
        return m_availableSources;
    }

    private static boolean isECIOptionEnabled()
    {
        return SearchConfigFactory.getConfig().isECIOptionEnabled();
    }

    private void loadAvailableSources()
        throws DfException
    {
        if (DfLogger.isDebugEnabled(this))
            DfLogger.debug(this, "Load available search sources.", null, null);
        // Clearing first means a source that has disappeared from every backend is dropped rather
        // than kept from the previous load.
        clear();
        // Only the docbase step assigns the flag directly; the later steps can set it to true but
        // never back to false, so any failure survives to the end of the reload.
        m_loadingFailure = !loadDocbases();
        // Recorded before the remote step so that this load's decision and the next freshness
        // check use the same value.
        m_eciOptionEnabled = isECIOptionEnabled();
        if (!loadLocalECISources())
            m_loadingFailure = true;
        if (m_eciOptionEnabled && !loadRemoteECISources())
            m_loadingFailure = true;
        // Stamped even when a step failed; the 30-second retry is measured from this time.
        m_sourceCacheTimeStamp = System.currentTimeMillis();
    }

    private boolean loadDocbases()
        throws DfException
    {
        if (DfLogger.isDebugEnabled(this))
            DfLogger.debug(this, "Load Docbase search sources.", null, null);
        IDfClient client = DfClient.getLocalClient();
        IDfTypedObject docbrokersMap = client.getDocbrokerMap();
        // With no docbroker host names, no repositories are added and the reload counts as failed.
        if (docbrokersMap.getValueCount("host_name") <= 0)
            return false;
        IDfDocbaseMap docbasesMap = client.getDocbaseMap();
        int nDocbases = docbasesMap.getDocbaseCount();
        for (int i = 0; i < nDocbases; i++)
        {
            String docbaseName = docbasesMap.getDocbaseName(i);
            String docbaseDescription = docbasesMap.getDocbaseDescription(i);
            String serverVersion = docbasesMap.getServerVersion(i);
            DfSearchSource newSource = new DfSearchSource(docbaseName, docbaseDescription, serverVersion);
            setDocbaseSourceCapabilities(newSource);
            m_availableSources.put(docbaseName, newSource);
        }

        return true;
    }

    /**
     * Configuration and search errors are logged and turned into false; other exceptions propagate
     * to the caller.
     */
    private boolean loadRemoteECISources()
    {
        try
        {
            ECISProxy ecisProxy = ECISProxy.getECISProxy();
            ECISMetadataMgr ecisMetadata = ecisProxy.getECISMetadataMgr();
            loadECISources(ecisMetadata);
            return true;
        }
        catch(DfConfigurationException dfce)
        {
            DfLogger.error(this, DfSearchMessages.getString("COMMUNICATION_ERROR"), null, dfce);
        }
        catch(DfSearchException dfse)
        {
            DfLogger.error(this, DfSearchMessages.getString("COMMUNICATION_ERROR"), null, dfse);
        }
        return false;
    }

    private boolean loadLocalECISources()
    {
        try
        {
            LocalECIProxy ecisProxy = LocalECIProxy.getECISProxy();
            ECISMetadataMgr ecisMetadata = ecisProxy.getECISMetadataMgr();
            loadECISources(ecisMetadata);
            return true;
        }
        catch(DfConfigurationException e)
        {
            DfLogger.error(this, DfSearchMessages.getString("LOCAL_ECIS_CONFIGURATION"), null, e);
        }
        catch(DfSearchException e)
        {
            DfLogger.error(this, DfSearchMessages.getString("LOCAL_ECIS_CONFIGURATION"), null, e);
        }
        return false;
    }

    private void loadECISources(ECISMetadataMgr ecisMetadata)
        throws DfSearchException
    {
        Iterator sourcesNames = ecisMetadata.getSourcesNames();
        do
        {
            if (!sourcesNames.hasNext())
                break;
            String sourceName = (String)sourcesNames.next();
            // ECIS sources get type 100 and an empty server version, unlike the repository sources
            // created in loadDocbases.
            DfSearchSource newSource = new DfSearchSource(100, sourceName, ecisMetadata.getDescription(sourceName), "");
            setExtSourceCapabilities(newSource, ecisMetadata, sourceName);
            m_availableSources.put(sourceName, newSource);
        } while (true);
    }

    private static void setExtSourceCapabilities(DfSearchSource newSource, ECISMetadataMgr ecisMetadata, String sourceName)
        throws DfSearchException
    {
        newSource.setHomeURL(ecisMetadata.getHomeURL(sourceName));
        newSource.setCapability("all_versions_support", false);
        newSource.setCapability("duplicate_removal_support", false);
        newSource.setCapability("hidden_obj_support", false);
        newSource.setCapability("logical_or_expr_set_support", false);
        newSource.setCapability("login_support", ecisMetadata.isLoginSupported(sourceName));
        // The user and default login capabilities are set only when the metadata reports login
        // support.
        if (ecisMetadata.isLoginSupported(sourceName))
        {
            newSource.setCapability("user_login_support", ecisMetadata.isUserLoginSupported(sourceName));
            newSource.setCapability("default_login_support", ecisMetadata.isCorporateLoginSupported(sourceName));
        }
        // Duplicate removal starts out false above and is turned on here only when the source
        // supports duplicates; this is also the only case where the de-duplication key and
        // modification keys are set.
        boolean dupl = ecisMetadata.isDuplicateSupported(sourceName);
        if (dupl)
        {
            newSource.setCapability("duplicate_removal_support", true);
            String duplKey = ecisMetadata.getDuplicateKey(sourceName);
            newSource.setDeDuplicationKey(new Attribute(0, duplKey, false, 2, 256));
            String modKeys[] = ecisMetadata.getModificationKeys(sourceName);
            newSource.setModificationKeys(modKeys);
        }
    }

    private static void setDocbaseSourceCapabilities(DfSearchSource searchSource)
        throws DfSearchException
    {
        // Repository sources get fixed capabilities except for the two FTDQL flags. Those depend
        // on how the reported server version compares with the two version constants, so a server
        // can qualify for FTDQL but not for trying it first.
        searchSource.setCapability("all_versions_support", true);
        searchSource.setCapability("duplicate_removal_support", true);
        searchSource.setCapability("hidden_obj_support", true);
        searchSource.setCapability("logical_or_expr_set_support", true);
        searchSource.setCapability("login_support", true);
        searchSource.setCapability("user_login_support", true);
        searchSource.setCapability("default_login_support", false);
        boolean ftDQLCapable = searchSource.checkMinServerVersionCompatibility(FTDQL_MINIMAL_SERVER_VERSION);
        searchSource.setCapability("ftdql_support", ftDQLCapable);
        searchSource.setCapability("try_ftdql_first_support", searchSource.checkMinServerVersionCompatibility(TRY_FTDQL_FIRST_MINIMAL_SERVER_VERSION));
    }

}
