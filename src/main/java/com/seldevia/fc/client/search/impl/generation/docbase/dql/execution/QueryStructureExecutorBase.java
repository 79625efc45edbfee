/*
 * Base for executors that keep a generated statement together with the query context it was
 * generated in. Subclasses run the statement in execute. release passes through to the context's
 * own release. getSearchSource lets subclasses resolve a source by name against the context.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.execution;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSource;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IResultEntryIterator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.common.DfException;

/**
 * An executor of a statement generated in a query context; release gives back the context's session.
 */
public abstract class QueryStructureExecutorBase implements IQueryStructureExecutor
{
    protected QueryStructureExecutorBase(String queryStatement, QueryContext queryContext)
    {
        m_queryStatement = queryStatement;
        m_queryContext = queryContext;
    }

    public String getQueryStatement()
    {
        return m_queryStatement;
    }

    public abstract IResultEntryIterator execute(int batchSize, IDfSessionManager sessionManager,
            IQueryStructureExecutor.EventHandler eventHandler) throws DfException;

    public void release() throws DfException
    {
        m_queryContext.release();
    }

    /** The source of that name among the context's sources. */
    protected DfSearchSource getSearchSource(String sourceName) throws DfException
    {
        // The context's own source is returned when the name matches it, and also when there is no
        // metadata manager to look the name up in. So with no manager, any name yields the
        // context's source.
        if (sourceName.equals(m_queryContext.getSourceName()) || m_queryContext.getSearchMetadataManager() == null)
            return m_queryContext.getSearchSource();
        return (DfSearchSource) m_queryContext.getSearchMetadataManager().getSourceMap().getSource(sourceName);
    }

    protected String m_queryStatement;
    protected QueryContext m_queryContext;
}
