package com.seldevia.fc.client.search.impl.execution.adapter.localeci;

import com.seldevia.fc.client.search.DfConfigurationException;
import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfQueryEvent;
import com.seldevia.fc.client.search.impl.config.DfSearchMessages;
import com.seldevia.fc.client.search.impl.ecis.ECISMetadataMgr;
import com.seldevia.fc.client.search.impl.ecis.EcisSourceValidation;
import com.seldevia.fc.client.search.impl.execution.adapter.SourceAdapter;
import com.seldevia.fc.client.search.impl.execution.adapter.remoteeci.ECISFilter;
import com.seldevia.fc.client.search.impl.generation.ecis.EcisQueryGenerator;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;

import java.util.List;

import xtrim.adapter.definition.AdapterConfigException;
import xtrim.adapter.definition.AdapterException;
import xtrim.adapter.definition.BackendConfig;
import xtrim.adapter.serverapi.Allocator;
import xtrim.adapter.serverapi.SearchAction;
import xtrim.adapter.serverapi.Wrapper;
import xtrim.data.BackendInfoImpl;
import xtrim.data.DataException;
import xtrim.data.DomainConfig;
import xtrim.data.EditableQuery;

/**
 * This class execute a source query against a local Enterprise Connector
 * This class use a filter that convert the ECI results to IDfResults
 */
public class LocalECIAdapter extends SourceAdapter 
{
    // ECIS
    // Adapter running the query
    private Wrapper m_currentEciAdapter;    
    // the unique ECIS query id
    private static int s_eciQueryUniqueIndex = 0;

    // Filter converting the ECI results
    private ECISFilter m_eciToDFCFilter;
    // Allocator to get the ECIS Adapter
    private Allocator m_allocator;
    
    /**
    * Construct an ECIS adapter to be used inside the local DFC
    */        
    public LocalECIAdapter()
    {        
        super();
    }
    
    @Override
    public void execute() 
    {
        // These checks run only when assertions are enabled. Otherwise execute always uses the
        // first source.
        assert(getSources() != null) : getClass().getName() + " called with empty sources";
        assert(getSources().size()==1) : getClass().getName() + " called with unexpected number of sources:" + getSources().size();            
        
        // get the ECIS filter
        m_eciToDFCFilter = new ECISFilter(getServerQuery());

        try
        {
            // If the proxy cannot supply an allocator, m_allocator stays null, and cleanUp checks
            // for that before releasing.
            m_allocator = LocalECIProxy.getECISProxy().getAllocator();
        }
        catch (DfSearchException re)
        {
            status(7, 77, getFirstSource(), re.getMessage(), re);
            this.setFailed();
            return;
        }

        
        // Borrow an ECISAdapter (wrapper) from the allocator
        try
        {
            // The wrapper is borrowed from the allocator and must be handed back through release
            // in cleanUp.
            m_currentEciAdapter = m_allocator.get(getFirstSource());
            BackendConfig conf = m_allocator.getBackendConfig(getFirstSource());
            m_currentEciAdapter.init(conf);
        }
        catch (AdapterConfigException e)
        {
            // A configuration error is wrapped so the status carries the LOCAL_ECIS_CONFIGURATION
            // message.
            DfSearchException dfe = new DfConfigurationException("LOCAL_ECIS_CONFIGURATION", e);
            status(7, 77, getFirstSource(), dfe.getMessage(), dfe);
            this.setFailed();
            return;
        }
        
        
        try
        {
            // execute the ECIS search
            SearchAction searchAction = getSearchAction();
            // A null action means no source passed validation; the adapter is already marked
            // failed.
            if (null != searchAction)
            {
                m_currentEciAdapter.execute(searchAction);
            }
        }
        catch (AdapterException ae)
        {
            notifyECIAdapterException(ae);
            this.setFailed();
        }
        catch (DfQueryGenerationException ge)
        {
            status(7, 70, getFirstSource(), ge.getMessage(), ge);
            this.setFailed();
        }
        catch (DfException e)
        {
            status(7, 74, getFirstSource(), e.getMessage(), e);
            this.setFailed();
        }
    }
    
    private void notifyECIAdapterException(AdapterException ae)
    {
        // Notify the source adapter depending on the received exception
        DfException e = new DfSearchException(ae);
        int errorSeverity = 7;
        int dfcErrorCode;
        String errorMessage = ae.getReason();
        // Adapter exception ids map onto DFC error codes. Any id not listed, including 8, falls
        // through to code 74 with a warning, the same code used for a generic DfException in
        // execute.
        switch(ae.getId())
        {
            case 0:
            case 3:
                dfcErrorCode = 70;
                break;
            case 1:
            case 5:
            case 6:
            case 7:
                dfcErrorCode = 71;
                break;
            case 2:
                dfcErrorCode = 73;
                break;
            case 4:
                dfcErrorCode = 72;
                break;
            case 9:
                dfcErrorCode = 75;
                break;
            case 10:
                dfcErrorCode = 701;
                break;
            case 11:
                dfcErrorCode = 702;
                break;
            default:
                dfcErrorCode = 74;
                if (DfLogger.isWarnEnabled(this))
                {
                    DfLogger.warn(this, DfSearchMessages.getString("UNSUPPORTED_RETRIEVAL_ERROR_CODE", Integer.toString(ae.getId())), (String[])null, null);
                }
        }
        status(errorSeverity, dfcErrorCode, this.getFirstSource(), errorMessage, e);
    }
    
    /**
     * Generate an ECIS search request (ECIS SearchAction)
     * @return the search action, or null if no valid source is left
     * @throws DfException if the query cannot be built
     */
    private SearchAction getSearchAction() throws DfException
    {
        try
        {
            //build an "external" query representation
            EditableQuery eciQuery = EcisQueryGenerator.getExternalQuery(
                    getServerQuery().getQuery(), this.getSessionId(), getNewQueryIndex(), m_eciToDFCFilter);
            // The single source named by the asserts becomes the backend domain of the query.
            String sb = getFirstSource();
            DomainConfig conf = DomainConfig.newConfig();
            BackendInfoImpl info = new BackendInfoImpl();
            eciQuery.setDomain(conf.createNewBackend(sb, info));
    
            // validate the query and source
            ECISMetadataMgr ecisMetadataMgr = LocalECIProxy.getECISProxy().getECISMetadataMgr();
            // Validation events reach this adapter's status through MyValidationNotification. Only
            // an empty result stops the search here.
            List validSources = EcisSourceValidation.selectValidSources(ecisMetadataMgr, eciQuery, getServerQuery().getQuery(), getSources(), new MyValidationNotification() );
            if (true == validSources.isEmpty())
            {
                // there is no valid source to be queried
                setFailed();
                // setFailed has already been called, so a null return makes execute skip the
                // search without reporting a further error.
                return null;
            }
            
            // create the search action with the ECIS filter
            DFCSearchAction action = new DFCSearchAction(getContext(), eciQuery, m_eciToDFCFilter);
            return action;
        }
        catch (DataException e)
        {
            // The error is logged here and rethrown as a DfSearchException, which execute's
            // DfException branch reports with code 74.
            DfLogger.error(this, "Unexpected error", null, e);
            throw new DfSearchException(e);
        }
    }

    @Override
    public void requestStop()
    {
        // Stop the currently running search
        Wrapper adapter = m_currentEciAdapter;
        if (null != adapter) adapter.abortCurrentSearch();
    }

    @Override
    public void cleanUp()
    {
        // Cleanup the current search (there is none when no wrapper could be borrowed)
        if (null != m_currentEciAdapter) m_currentEciAdapter.cleanUp();
        
        // ask the Allocator to release the adapter
        if (null != m_allocator)
        {
            m_allocator.release(m_currentEciAdapter);
        }
        // Drop the released wrapper so this adapter no longer refers to it.
        m_currentEciAdapter = null;
    }

    @Override
    public boolean handleLifeCycleEvent()
    {
        return false;
    }
    
    /**
     * Method : getSessionId Arguments : none Return value : long
     *          The session id for the current request.
     */
    private long getSessionId()
    {
        // Always 0, so every generated query carries session id 0.
        return 0;
    }

    private static synchronized int getNewQueryIndex()
    {
        // Returns the current value, then increments it, so the first query gets index 0. It is
        // synchronized on the class because the counter is static and shared by all adapters
        // running concurrently.
        return s_eciQueryUniqueIndex++;
    }

    private class MyValidationNotification implements EcisSourceValidation.ValidationNotification 
    {
        public void addEvent(IDfQueryEvent event) 
        {
            status(event);
        }
    }
}
