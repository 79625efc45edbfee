package com.seldevia.fc.client.search.impl.generation.docbase.common.definition;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.IDfLocationQueryScope;
import com.seldevia.fc.client.search.IDfQueryBuilder;
import com.seldevia.fc.client.search.IDfSearchMetadataManager;
import com.seldevia.fc.client.search.impl.config.SearchConfigFactory;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpression;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSource;
import com.seldevia.fc.client.search.impl.generation.common.DfExpressionScope;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.List;

/**
 * What the generation of a query for one repository source needs besides the query itself: the
 * source and how to reach it, the restrictions and settings of the query, and the range of results
 * wanted. It lends one session of the source at a time (getManagedSession, then release).
 */
public class QueryContext
{
    private final List m_expressionScopes;
    private final boolean m_includeHiddenObjects;
    private final boolean m_includeAllVersions;
    private final String m_selectHint;
    private final String m_dqlHint;
    private final IDfSessionManager m_sessionManager;
    private final IDfSearchMetadataManager m_searchMetadataManager;
    private final String m_sourceName;
    private final String m_dateFormat;
    private FullTextSettings m_fullTextSettings;
    private DfSearchSource m_searchSource;
    private Integer m_maxResults;
    private Integer m_maxResultsForFacets;
    private int m_rangeLowerBound = -1;
    private int m_rangeUpperBound = -1;
    private IDfSession m_managedSession;
    private final List<IDfLocationQueryScope> m_locationScopes = new ArrayList<IDfLocationQueryScope>();

    /**
     * The context of a query builder: its expression scopes for the source, its hidden-object and
     * version restrictions, the date format of its expressions; full text is searched when the
     * configuration allows it and the builder does not ask for a database search, through FTDQL
     * when the source supports it and the query has a full-text term (else it is plain DQL).
     */
    public QueryContext(IDfQueryBuilder builder, IDfSessionManager sessionManager, String sourceName, Integer maxResults)
            throws DfException
    {
        this(findExpressionScopes(builder, sourceName), builder.isIncludeHiddenObjects(), builder.isIncludeAllVersions(), null,
                null, sessionManager, builder.getMetadataMgr(), sourceName, null,
                ((DfExpression) builder.getRootExpressionSet()).getDateFormat());
        m_maxResults = maxResults;
        for (IDfEnumeration e = builder.getScopes(); e != null && e.hasMoreElements();)
        {
            Object scope = e.nextElement();
            if (scope instanceof IDfLocationQueryScope && sourceName.equals(((IDfLocationQueryScope) scope).getSource()))
                m_locationScopes.add((IDfLocationQueryScope) scope);
        }
        DfSearchSource source = getSearchSource();
        boolean isFullTextSearch = SearchConfigFactory.getConfig().isFullTextSearchEnabled() && !builder.isDatabaseSearchRequested();
        m_fullTextSettings = new FullTextSettings(isFullTextSearch, isFullTextSearch && source != null
                && source.hasCapability("ftdql_support") && QueryStructure.containsFullText(builder.getRootExpressionSet()),
                source != null && source.isEssEnabled(sessionManager));
    }

    public QueryContext(List expressionScopes, boolean includeHiddenObjects, boolean includeAllVersions, String selectHint,
            String dqlHint, IDfSessionManager sessionManager, IDfSearchMetadataManager searchMetadataManager, String sourceName,
            FullTextSettings fullTextSettings, String dateFormat)
    {
        m_expressionScopes = expressionScopes;
        m_includeHiddenObjects = includeHiddenObjects;
        m_includeAllVersions = includeAllVersions;
        m_selectHint = selectHint;
        m_dqlHint = dqlHint;
        m_sessionManager = sessionManager;
        m_searchMetadataManager = searchMetadataManager;
        m_sourceName = sourceName;
        m_fullTextSettings = fullTextSettings;
        m_dateFormat = dateFormat;
    }

    private static List findExpressionScopes(IDfQueryBuilder builder, String sourceName)
    {
        List<DfExpressionScope> scopes = new ArrayList<DfExpressionScope>();
        for (IDfEnumeration e = builder.getScopes(); e != null && e.hasMoreElements();)
        {
            Object scope = e.nextElement();
            if (scope instanceof DfExpressionScope
                    && (((DfExpressionScope) scope).getSource() == null || ((DfExpressionScope) scope).getSource().equals(sourceName)))
                scopes.add((DfExpressionScope) scope);
        }
        return scopes;
    }

    /**
     * The source, found by name in the metadata manager; null without a metadata manager.
     */
    public DfSearchSource getSearchSource() throws DfException
    {
        if (m_searchSource == null && m_searchMetadataManager != null)
            m_searchSource = (DfSearchSource) m_searchMetadataManager.getSourceMap().getSource(m_sourceName);
        return m_searchSource;
    }

    /**
     * A session of the source, the same one until release is called.
     */
    public IDfSession getManagedSession() throws DfServiceException
    {
        if (m_managedSession == null)
            m_managedSession = m_sessionManager.getSession(m_sourceName);
        return m_managedSession;
    }

    /**
     * Gives back the session lent by getManagedSession, if any.
     */
    public void release()
    {
        if (m_managedSession != null)
        {
            m_sessionManager.release(m_managedSession);
            m_managedSession = null;
        }
    }

    /**
     * The XML collection of the repository's full-text index that XQueries search: the name of
     * its active (not standby) dm_fulltext_index; null when it has none.
     */
    public String getCollectionPath(IDfSession session) throws DfException
    {
        DfQuery query = new DfQuery();
        query.setDQL("select index_name from dm_fulltext_index where is_standby = false");
        IDfCollection rows = query.execute(session, DfQuery.DF_READ_QUERY);
        try
        {
            return rows.next() ? rows.getString("index_name") : null;
        }
        finally
        {
            rows.close();
        }
    }

    public IDfSessionManager getSessionManager()
    {
        return m_sessionManager;
    }

    public IDfSearchMetadataManager getSearchMetadataManager()
    {
        return m_searchMetadataManager;
    }

    public String getSourceName()
    {
        return m_sourceName;
    }

    /** The location scopes (IDfLocationQueryScope) of the source; empty for a context made without a builder. */
    public List<IDfLocationQueryScope> getLocationScopes()
    {
        return m_locationScopes;
    }

    public List getExpressionScopes()
    {
        return m_expressionScopes;
    }

    public boolean isIncludeHiddenObjects()
    {
        return m_includeHiddenObjects;
    }

    public boolean isIncludeAllVersions()
    {
        return m_includeAllVersions;
    }

    public String getSelectHint()
    {
        return m_selectHint;
    }

    public String getDQLHint()
    {
        return m_dqlHint;
    }

    public String getDateFormat()
    {
        return m_dateFormat;
    }

    public FullTextSettings getFullTextSettings()
    {
        return m_fullTextSettings;
    }

    public void setFullTextSettings(FullTextSettings fullTextSettings)
    {
        m_fullTextSettings = fullTextSettings;
    }

    public Integer getMaxResults()
    {
        return m_maxResults;
    }

    public Integer getMaxResultsForFacets()
    {
        return m_maxResultsForFacets;
    }

    public void setMaxResultsForFacets(Integer maxResultsForFacets)
    {
        m_maxResultsForFacets = maxResultsForFacets;
    }

    /**
     * The results wanted, from lowerBound to upperBound (zero-based, both included); -1 for no range.
     */
    public void setRange(int lowerBound, int upperBound)
    {
        m_rangeLowerBound = lowerBound;
        m_rangeUpperBound = upperBound;
    }

    public int getRangeLowerBound()
    {
        return m_rangeLowerBound;
    }

    public int getRangeUpperBound()
    {
        return m_rangeUpperBound;
    }
}
