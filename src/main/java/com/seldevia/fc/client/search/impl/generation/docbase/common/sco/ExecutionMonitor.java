package com.seldevia.fc.client.search.impl.generation.docbase.common.sco;

/**
 * Observes the execution of mapped queries: each run of a main query and each row read from it.
 */
public interface ExecutionMonitor
{
    void callExecute(int batchSize);

    void callCollectionNext();
}
