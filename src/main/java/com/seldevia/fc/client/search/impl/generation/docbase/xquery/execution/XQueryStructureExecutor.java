/*
 * Runs a full-text XQuery against the context's search source and streams its parsed results,
 * facets and status events to a caller-supplied listener. The constructor stores the query
 * structure and facet definitions. The listener-based execute records the listener, event handler
 * and session manager, then either runs the query through init or, when the structure is not
 * executable, signals end of facets and end of results at once. init opens a session, configures
 * and runs the XQuery, and feeds its output stream to a DSSOutputParser whose receiver forwards
 * every callback to the listener; the session and parser are released afterwards.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.execution;

import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.DfSearchLoginException;
import com.seldevia.fc.client.search.impl.execution.adapter.docbase.IResultListener;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IResultEntryIterator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.TypeUtil;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.execution.QueryStructureExecutorBase;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.DftxmlMappingUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.XQueryStructure;
import com.seldevia.fc.client.search.impl.result.DfResultEntry;
import com.seldevia.fc.client.search.impl.result.Facet;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.xml.xquery.DfFullTextXQueryTargets;
import com.seldevia.xml.xquery.DfXQuery;
import com.seldevia.xml.xquery.IDfXQuery;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class XQueryStructureExecutor
        extends QueryStructureExecutorBase
{

    public XQueryStructureExecutor(String queryString, QueryContext queryContext, XQueryStructure queryStructure, Iterable<DfFacetDefinition> facetsDefinition)
    {
        super(queryString, queryContext);
        m_queryStructure = null;
        m_queryStructure = queryStructure;
        m_facetDefinitions = facetsDefinition;
        if (DfLogger.isDebugEnabled(this))
            DfLogger.debug(this, (new StringBuilder()).append("Query to execute :").append(queryString).toString(), null, null);
    }

    /**
     * This batch-iterator overload always throws, so callers must use the listener-based execute
     * instead.
     */
    @Override
    public IResultEntryIterator execute(int batchSize, IDfSessionManager sessionManager, IQueryStructureExecutor.EventHandler eventHandler)
        throws DfException
    {
        throw new RuntimeException("Unsupported execution mode");
    }

    /**
     * The three fields must be set before init runs, because the receiver callbacks read the
     * listener and event handler while parsing. A non-executable structure still sends both end
     * signals, so the listener always sees a finished stream.
     */
    public void execute(IDfSessionManager sessionManager, IQueryStructureExecutor.EventHandler eventHandler, IResultListener pResultListener)
        throws DfException
    {
        m_resultListener = pResultListener;
        m_eventHandler = eventHandler;
        m_sessionManager = sessionManager;
        if (m_queryStructure.isExecutableQuery())
            init();
        else
        {
            m_resultListener.endOfFacets();
            m_resultListener.endOfResults();
        }
    }

    private void init()
        throws DfException
    {
        IDfSession aSession;
        DSSOutputParser anOutputParser;
        anOutputParser = null;
        aSession = null;
        try
        {
            // The session is opened under the search source's name. A service failure here is
            // rethrown as a login exception, and because this happens before the try with the
            // finally block, nothing is released on that path.
            aSession = m_sessionManager.newSession(m_queryContext.getSearchSource().getName());
        }
        catch (DfServiceException dfe)
        {
            throw new DfSearchLoginException(dfe);
        }
        IDfXQuery aXQuery;
        try
        {
            aXQuery = new DfXQuery();
            aXQuery.setXQueryString(m_queryStatement);
            if (DfLogger.isDebugEnabled(this))
                DfLogger.debug(this, (new StringBuilder()).append("InternalProcess XQuery=").append(m_queryStatement).toString(), null, null);
            // The server returns results in batches of 200.
            aXQuery.setIntegerOption(IDfXQuery.FtQueryOptions.BATCH_SIZE, 200);
            // Text and summary are requested from the server only when the result attributes
            // include a text or summary select attribute.
            if (m_queryStructure.getResultAttributes().contains(new SelectAttribute("text")))
                aXQuery.setBooleanOption(IDfXQuery.FtQueryOptions.RETURN_TEXT, true);
            if (m_queryStructure.getResultAttributes().contains(new SelectAttribute("summary")))
                aXQuery.setBooleanOption(IDfXQuery.FtQueryOptions.RETURN_SUMMARY, true);
            aXQuery.execute(aSession, new DfFullTextXQueryTargets());
            // The parser calls back into MyResultsReceiver while it reads the stream, so results,
            // facets, end of facets and status events reach the listener during parse.
            anOutputParser = new DSSOutputParser(new MyResultsReceiver(), m_queryContext.getSearchSource(), m_facetDefinitions, m_queryStructure, m_queryContext);
            InputStream anInputStream = aXQuery.getInputStream(aSession);
            anOutputParser.parse(anInputStream);
            // End of results is sent only after parse has returned normally. If any exception is
            // thrown, the listener never receives this signal.
            m_resultListener.endOfResults();
        }
        catch (DfServiceException dfse)
        {
            throw new DfSearchLoginException(dfse);
        }
        catch (IOException ioe)
        {
            throw new DfException(ioe);
        }
        catch (SAXException spe)
        {
            throw new DfException(spe);
        }
        catch (ParserConfigurationException pce)
        {
            throw new DfException(pce);
        }
        finally
        {
            // The session is released even on failure. The parser is released only if it was
            // constructed, and an IOException from its release is logged rather than thrown, so it
            // cannot replace an exception already propagating.
            m_sessionManager.release(aSession);
            try
            {
                if (anOutputParser != null)
                    anOutputParser.release();
            }
            catch (IOException ioe)
            {
                DfLogger.error(this, "Problem when releasing XQuery output parser", null, ioe);
            }
        }
    }

    private static final int CS_BATCH_SIZE = 200;
    private XQueryStructure m_queryStructure;
    private IResultListener m_resultListener;
    private IQueryStructureExecutor.EventHandler m_eventHandler;
    private IDfSessionManager m_sessionManager;
    private Iterable<DfFacetDefinition> m_facetDefinitions;

    /**
     * Adapter that lets the output parser report to this executor's listener, event handler and
     * query structure without knowing about them.
     */
    private class MyResultsReceiver
        implements DSSParsingResultsReceiver
    {

        private MyResultsReceiver()
        {
        }

        public void onResultRead(DfResultEntry result)
        {
            m_resultListener.onResult(result);
        }

        public void onFacetRead(Facet facet)
        {
            m_resultListener.onFacet(facet);
        }

        public void endOfFacets()
        {
            m_resultListener.endOfFacets();
        }

        /**
         * An attribute counts as repeating when the type metadata says so or the query structure
         * maps it with cardinality many. A failed metadata lookup is only logged and leaves
         * repeating false, so the mapping alone decides. For example, a lookup that throws for an
         * attribute mapped as many still returns true.
         */
        public boolean isRepeatingAttr(String attrName)
        {
            boolean repeating = false;
            // Attributes computed by the indexer are never repeating
            if (DftxmlMappingUtils.isIndexerComputedAttribute(attrName))
                return false;
            try
            {
                repeating = TypeUtil.isRepeating(m_queryStructure.getSearchedObjectType(), attrName, m_queryContext);
            }
            catch (DfException dfe)
            {
                if (DfLogger.isDebugEnabled(this))
                    DfLogger.debug(this, (new StringBuilder()).append("Can't find if the attribute ").append(m_queryStructure.getSearchedObjectType()).append(".").append(attrName).append(" is repeating").toString(), null, dfe);
            }
            repeating = repeating || m_queryStructure.isMappedCardinalityManyAttribute(attrName);
            return repeating;
        }

        /**
         * Status events bypass the result listener and go straight to the event handler given to
         * execute.
         */
        public void onStatusEvent(int id, int subId, String message)
        {
            m_eventHandler.onEvent(id, subId, message);
        }

    }

}
