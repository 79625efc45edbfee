package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A DQL statement to run on a session.
 */
public interface IDfQuery
{
    int DF_READ_QUERY = 0;
    int DF_QUERY = 1;
    int DF_CACHE_QUERY = 2;
    int DF_EXEC_QUERY = 3;
    int DF_EXECREAD_QUERY = 4;
    int DF_APPLY = 5;

    void setDQL(String dqlStatement);

    String getDQL();

    /** How many rows the server is asked to send at a time (a hint; 0 = the server's default). */
    void setBatchSize(int batchSize);

    /** Runs the statement; every query type returns the statement's rows. */
    IDfCollection execute(IDfSession session, int queryType) throws DfException;
}
