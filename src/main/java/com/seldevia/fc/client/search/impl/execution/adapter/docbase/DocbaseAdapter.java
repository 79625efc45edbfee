/*
 * Runs a search against one repository source and passes its hits to the search framework in
 * batches, with progress reported through status calls. execute builds a query executor from the
 * server query. An XQuery executor then pushes hits and facets into the inner ResultListener
 * callbacks; any other executor returns an iterator that sendResultsPerBatch pulls from. Both
 * paths enrich each hit through addAditionalAttributes, stop at the per-source maximum, check
 * location scopes when no hit arrived, and report when further hits were skipped. The
 * m_resultsIndex field is shared by both paths to number hits, and the executor and iterator are
 * released in finally blocks.
 */
package com.seldevia.fc.client.search.impl.execution.adapter.docbase;

import com.seldevia.fc.client.DfClient;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.search.DfUnreachableLocationException;
import com.seldevia.fc.client.search.IDfFacet;
import com.seldevia.fc.client.search.IDfLocationQueryScope;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfQueryScope;
import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.client.search.impl.config.SearchConfig;
import com.seldevia.fc.client.search.impl.config.SearchConfigFactory;
import com.seldevia.fc.client.search.impl.definition.query.DfQueryDefinition;
import com.seldevia.fc.client.search.impl.execution.adapter.SourceAdapter;
import com.seldevia.fc.client.search.impl.execution.data.ServerQuery;
import com.seldevia.fc.client.search.impl.generation.docbase.DocbaseQueryGeneratorManager;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IResultEntryIterator;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.execution.XQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.result.DfResultEntry;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfTime;
import com.seldevia.fc.common.DfValue;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DocbaseAdapter extends SourceAdapter
{

    /**
     * Executes the query and manages its lifecycle and its status.
     */
    public void execute()
    {
        if(DfLogger.isDebugEnabled(this))
        {
            DfLogger.debug(this, "execute: " + getDebugInfo(), null, null);
        }

        //extract information to execute the query
        ServerQuery aServerQuery = getServerQuery();
        IDfSessionManager aSessionManager = aServerQuery.getAccount();
        // Only the first source is searched, so getSources must hold at least one entry or get(0)
        // throws before the try block.
        String aSourceName = (String)getSources().get(0);
        IQueryStructureExecutor aQueryExecutor = null;

        try
        {
            status(10, 0, aSourceName, "Start processing", null);

            DfQueryDefinition aQuery = aServerQuery.getQuery();

            // Capped at max+1 by getBatchSize: with a max of 100 and a configured size of 50 the
            // batch is 50, with a max of 10 it is 11.
            int aBatchSize = getBatchSize();

            //we fetch one result more than we actually want to be able to know if we had skipped results or not
            aQueryExecutor = DocbaseQueryGeneratorManager.generateQueryExecutor(aQuery, aSourceName, aSessionManager, aServerQuery.getMaxResultsPerSource()+1,
                                                                                aServerQuery.getRangeLowerBound(),
                                                                                aServerQuery.getRangeUpperBound());

            // Publishes the generated statement text as a status message before anything runs.
            status(10, 101, aSourceName, aQueryExecutor.getQueryStatement(), null);
            status(3, 0, aSourceName, "", null);

            // The stop flag is read only once here, and not while results are read; after a stop
            // the executor is still released in the finally block.
            if(!isStopRequested())
            {
                // Turns executor events into status calls, reading the source name from getSources
                // again on each event rather than using the local variable.
                IQueryStructureExecutor.EventHandler anEventHandler = new IQueryStructureExecutor.EventHandler()
                {
                    public void onEvent(int id, int subId, String message)
                    {
                        String aSourceName2 = (String)getSources().get(0);
                        status(id, subId, aSourceName2, message, null);
                    }
                };

                // An XQuery executor pushes results into callbacks, while other executors return
                // an iterator that is pulled batch by batch.
                if(aQueryExecutor instanceof XQueryStructureExecutor)
                {
                    sendXQueryResults((XQueryStructureExecutor) aQueryExecutor, aSourceName, aBatchSize, aServerQuery, aSessionManager, anEventHandler);
                }
                else
                {
                    IResultEntryIterator aResultEntryIterator = aQueryExecutor.execute(aBatchSize, aSessionManager, anEventHandler);
                    // The iterator is released even when sending a batch throws.
                    try
                    {
                        sendResultsPerBatch(aSourceName, aBatchSize, aServerQuery, aResultEntryIterator);
                    }
                    finally
                    {
                        aResultEntryIterator.release();
                    }
                }
            }
        }
        catch(DfException e)
        {
            // Any DfException from generation, execution or sending becomes a status message and
            // marks the adapter failed; other exception types propagate.
            StatusMessagesManager.getInstance().throwStatus(this, aSourceName, e);
            setFailed();
        }
        finally
        {
            // Null when generateQueryExecutor threw, so there is nothing to release.
            if(aQueryExecutor != null)
            {
                try
                {
                    // A failure to release is reported the same way, and may mark the adapter
                    // failed a second time.
                    aQueryExecutor.release();
                }
                catch (DfException e)
                {
                    StatusMessagesManager.getInstance().throwStatus(this, aSourceName, e);
                    setFailed();
                }
            }
        }
    }

    /**
     * Does nothing for this adapter.
     */
    public void requestStop()
    {
    }

    /**
     * Does nothing for this adapter.
     */
    public void cleanUp()
    {
    }

    /**
     * Life-cycle events are not handled by this adapter.
     *
     * @return always false
     */
    public boolean handleLifeCycleEvent()
    {
        return false;
    }

    /**
     * The inner loop fills a batch until it is full, the iterator runs dry or the per-source cap
     * is hit, and the outer loop sends each batch with found. With a max of 45 and a batch size of
     * 20, batches of 20, 20 and 5 are sent.
     */
    private void sendResultsPerBatch(String aSourceName, int aBatchSize, ServerQuery aQuery, IResultEntryIterator aResultEntryIterator) throws DfException
    {

        int aNbResults = aQuery.getMaxResultsPerSource();
        int aResultsIndex = 0;

        List aResultList = new ArrayList(aBatchSize);
        while(aResultEntryIterator.hasNext() && aResultsIndex < aNbResults)
        {
            while(aResultEntryIterator.hasNext() && aResultList.size() < aBatchSize && aResultsIndex<aNbResults)
            {
                IDfResultEntry resultEntry = aResultEntryIterator.next();
                addAditionalAttributes(aQuery, (DfResultEntry)resultEntry);
                aResultList.add(resultEntry);
                ++aResultsIndex;
                ++m_resultsIndex;
            }

            if( aResultList.size() > 0 )
            {
                found(aSourceName, aResultList);
                aResultList.clear();
            }
        }

        // An empty result from a query builder may come from a location that cannot be reached, so
        // only then are the scopes checked.
        if(aResultsIndex == 0 && aQuery.getQuery().isQueryBuilder())
        {
            checkReachableScope(aSourceName, (IDfQueryBuilder)aQuery.getQuery());
        }

        // The executor was asked for max+1 rows, so an element still left after the cap means the
        // repository had more hits than were sent.
        if(aResultEntryIterator.hasNext())
        {
            status(11, 0, aSourceName, "Additional results have been skipped", null);
        }
    }

    private int getBatchSize()
    {
        // Kept as the result if reading the configuration throws.
        int aBatchSize = 20;

        try
        {
            ServerQuery serverQuery = getServerQuery();

            int nbResults = serverQuery.getMaxResultsPerSource();


            SearchConfig searchConfig = SearchConfigFactory.getConfig();
            int searchBatchSize = searchConfig.getSearchBatchSize();

            // A zero in the search configuration means it is unset, so the client property is read
            // instead; a NumberFormatException from that read is caught below.
            if(searchBatchSize == 0)
            {
                searchBatchSize = DfClient.getLocalClient().getClientConfig().getInt("dfc.batch_hint_size");
            }
//we fetch one result more than we actually want to be able to determine if we had skipped results
//this is to compute the actual batchsize
            aBatchSize = Math.min(nbResults + 1, searchBatchSize);
        }
        catch (DfException de)
        {
            DfLogger.error(DocbaseAdapter.class, de.getMessage(), null, de);
        }
        catch (NumberFormatException nfe)
        {
            DfLogger.error(DocbaseAdapter.class, nfe.getMessage(), null, nfe);
        }

        return aBatchSize;
    }

    /**
     * Sets the sequence number before the caller increments m_resultsIndex, so hits are numbered
     * from the counter's value at that moment, starting at 0 on a new adapter.
     */
    private void addAditionalAttributes(ServerQuery aQuery, DfResultEntry aResultEntry)
    {

        // Merging through a HashSet drops duplicate terms but does not keep their order.
        Set aSetOfMatchingTerms = new HashSet(); // to avoid duplicates
        IDfEnumeration anItOnExistingMatchingTerms = ((IDfResultEntry)aResultEntry).getMatchingTerms();
        while(anItOnExistingMatchingTerms.hasMoreElements())
        {
            aSetOfMatchingTerms.add((String)anItOnExistingMatchingTerms.nextElement());
        }
        aSetOfMatchingTerms.addAll(aQuery.getQueryTerms());
        aResultEntry.setMatchingTerms(new ArrayList(aSetOfMatchingTerms));

//add the sequence number and the collect date
        aResultEntry.setSeqNumber(m_resultsIndex);

        // Uses the current attribute count as the new index so the collect date is appended after
        // the existing attributes; its value is the time this method runs.
        IDfAttr aRCollect = new Attribute(aResultEntry.getAttrCount(),"r_collect_date", false, IDfAttr.DM_TIME, -1);
        IDfValue attrValue = new DfValue(new DfTime());
        aResultEntry.addAttribute(aRCollect, attrValue);
    }

    /**
     * Calls getLocationPath only for its DfUnreachableLocationException and discards the returned
     * path. Scopes are tested only when they name this source and are not excluded.
     */
    private void checkReachableScope(String aSourceName, IDfQueryBuilder aQueryBuilder) throws DfException
    {
        IDfEnumeration anItScopes = aQueryBuilder.getScopes();
        while(anItScopes.hasMoreElements())
        {
            IDfQueryScope aQueryScope = (IDfQueryScope)anItScopes.nextElement();

            // only location scopes are checked
            if(aQueryScope.getScopeType() == 1)
            {
                IDfLocationQueryScope aLocationQueryScope = (IDfLocationQueryScope)aQueryScope;
                try
                {
                    if(aSourceName.equals(aLocationQueryScope.getSource()) && !aLocationQueryScope.isExcluded())
                    {
                        aLocationQueryScope.getLocationPath();
                    }
                }
                catch(DfUnreachableLocationException e)
                {
                    status(7, 78, aSourceName, "At least one query location scope is unreachable", e);
                    // One unreachable scope is enough to report, so the remaining scopes are not
                    // tested.
                    break;
                }
            }
        }
    }

    private void sendXQueryResults(XQueryStructureExecutor pXQueryStructureExecutor, String pSourceName, int pBatchSize, ServerQuery pQuery, IDfSessionManager pSessionManager, IQueryStructureExecutor.EventHandler pEventHandler) throws DfException
    {
        pXQueryStructureExecutor.execute(pSessionManager, pEventHandler, new ResultListener(pSourceName, pBatchSize, pQuery));
    }

    /**
     * Holds the state of one XQuery run: hits are buffered until the batch size is reached, facets
     * until endOfFacets, and a flag records whether any hit arrived past the cap.
     */
    private class ResultListener implements IResultListener
    {
        ResultListener(String pSourceName, int pBatchSize, ServerQuery pQuery)
        {
            // This default is overwritten by pBatchSize three lines below.
            m_batchSize = 20;
            // Stays true until a hit arrives after the cap has been reached.
            m_isLastResultAvailable = true;
            m_totalNbResultsRetrieved = 0;
            m_batchSize = pBatchSize;
            m_returnedResultEntryList = new ArrayList(m_batchSize);
            m_returnedFacets = new ArrayList();
            m_query = pQuery;
            m_sourceName = pSourceName;
        }

        public void endOfResults() throws DfException
        {
            // Sends the last, partly filled batch.
            if(m_returnedResultEntryList.size() > 0)
            {
                found(m_sourceName, m_returnedResultEntryList);
                m_returnedResultEntryList.clear();
            }

            if(m_totalNbResultsRetrieved == 0 && m_query.getQuery().isQueryBuilder())
            {
                checkReachableScope(m_sourceName, (IDfQueryBuilder)m_query.getQuery());
            }

            if(!m_isLastResultAvailable)
            {
                status(11, 0, m_sourceName, "Additional results have been skipped", null);
            }
        }

        public void onResult(IDfResultEntry pResultEntry)
        {
            int aNbResults = m_query.getMaxResultsPerSource();
            // Hits beyond the cap are dropped and only clear the flag; because max+1 rows were
            // requested, at most one such hit is expected.
            if(m_totalNbResultsRetrieved < aNbResults)
            {
                // Holds because the list is sent and cleared as soon as its size reaches the batch
                // size; it is checked only when assertions are enabled.
                assert m_returnedResultEntryList.size() < m_batchSize : "Result list can't be >= to batch size as it should already have been sent";
                addAditionalAttributes(m_query, (DfResultEntry)pResultEntry);

                //add results to list. When the batch is ready, send it.
                m_returnedResultEntryList.add(pResultEntry);

                ++m_resultsIndex;

                m_totalNbResultsRetrieved++;

                // With a batch size of 20, the 20th, 40th and later multiples of 20 hits each send
                // a batch; any remainder is sent by endOfResults.
                if(m_returnedResultEntryList.size() == m_batchSize)
                {
                    found(m_sourceName, m_returnedResultEntryList);
                    m_returnedResultEntryList.clear();
                }

            }
            else
            {
                m_isLastResultAvailable = false;
            }
        }

        public void endOfFacets()
        {
            // Sends the facet list even when it is empty.
            foundFacets(m_sourceName, m_returnedFacets);
            m_returnedFacets.clear();
        }

        public void onFacet(IDfFacet pFacet)
        {
            m_returnedFacets.add(pFacet);
        }

        private boolean m_isLastResultAvailable;
        private int m_totalNbResultsRetrieved;
        private String m_sourceName;
        private List<IDfFacet> m_returnedFacets;
        private int m_batchSize;
        private List<IDfResultEntry> m_returnedResultEntryList;
        private ServerQuery m_query;
    }

    /**
     * Counts hits across both result paths and is never reset in this class, so sequence numbers
     * keep growing if execute runs again on the same instance.
     */
    private int m_resultsIndex;

    private static final int DEFAULT_BATCH_SIZE = 20;
}
