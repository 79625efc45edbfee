package com.seldevia.fc.client.search.impl.generation.docbase.common;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.common.DfException;

/**
 * A generated query for one repository source, ready to run: its statement, and its execution,
 * which gives the results one by one.
 */
public interface IQueryStructureExecutor
{
    /** Takes the status events of an execution (ids and sub-ids of IDfQueryStatus). */
    interface EventHandler
    {
        void onEvent(int id, int subId, String message);
    }

    /** The statement, as text (null when the query cannot be generated). */
    String getQueryStatement();

    /** Runs the statement; the results are read from the server batchSize at a time. */
    IResultEntryIterator execute(int batchSize, IDfSessionManager sessionManager, EventHandler eventHandler)
            throws DfException;

    /** Gives back what the generation and executions held (sessions). */
    void release() throws DfException;
}
