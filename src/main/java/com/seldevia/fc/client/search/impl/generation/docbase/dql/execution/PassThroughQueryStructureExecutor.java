/*
 * Runs a ready-made query string through the IQueryStructureExecutor interface. Nothing is
 * generated here: the constructor's string is returned unchanged by getQueryStatement and handed
 * as-is to a ResultEntryIteratorWrapper on execute, together with the search source found by name
 * in the metadata manager's source map.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.execution;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.IDfSearchMetadataManager;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSource;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IQueryStructureExecutor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IResultEntryIterator;
import com.seldevia.fc.common.DfException;

public class PassThroughQueryStructureExecutor
  implements IQueryStructureExecutor
{
  protected IDfSearchMetadataManager m_searchMetadataManager;
  /**
   * Name of the search source. It is resolved to an object only when execute runs.
   */
  protected String m_source;
  private String m_queryString;

  public PassThroughQueryStructureExecutor(String queryString, String sourceName, IDfSearchMetadataManager searchMetadataManager)
  {
    this.m_searchMetadataManager = searchMetadataManager;
    this.m_source = sourceName;
    this.m_queryString = queryString;
  }

  public String getQueryStatement()
  {
    return this.m_queryString;
  }

  public IResultEntryIterator execute(int batchSize, IDfSessionManager sessionManager, IQueryStructureExecutor.EventHandler handler)
    throws DfException
  {
    // The event handler is ignored, and the source is looked up again on every call.
    return new ResultEntryIteratorWrapper(this.m_queryString, sessionManager, getSearchSource(this.m_source), batchSize);
  }

  protected DfSearchSource getSearchSource(String sourceName) throws DfException
  {
    // The cast expects the map to hold DfSearchSource objects. Any other source type throws
    // ClassCastException.
    return (DfSearchSource)this.m_searchMetadataManager.getSourceMap().getSource(sourceName);
  }

  public void release() throws DfException {
    // Nothing to release.
  }
}
