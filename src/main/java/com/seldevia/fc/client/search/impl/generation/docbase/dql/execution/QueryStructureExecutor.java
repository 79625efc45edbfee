/*
 * Runs a prepared query string against the search source held by a QueryContext. The base class
 * stores the string and the context. Each execute builds a new ResultEntryIteratorWrapper with the
 * given batch size and session manager, and the event handler is not used.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.execution;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IResultEntryIterator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.common.DfException;

public class QueryStructureExecutor extends QueryStructureExecutorBase
{
  public QueryStructureExecutor(String queryString, QueryContext queryContext)
  {
    super(queryString, queryContext);
  }

  @Override
  public IResultEntryIterator execute(int batchSize, IDfSessionManager sessionManager, IQueryStructureExecutor.EventHandler handler)
    throws DfException
  {
    // The source comes from the query context, not from a lookup by name.
    return new ResultEntryIteratorWrapper(this.m_queryStatement, sessionManager, this.m_queryContext.getSearchSource(), batchSize);
  }
}
