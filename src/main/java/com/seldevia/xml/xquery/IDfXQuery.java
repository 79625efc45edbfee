package com.seldevia.xml.xquery;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.common.DfException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * An XQuery run by the repository server on its XML stores or on its full-text index. The results
 * are read once, by one of readResults (repeated), getInputStream, getXMLOutputStream, getXMLString
 * or getXMLFile; close ends them early.
 */
public interface IDfXQuery
{
    /** The options of a full-text XQuery, by name, each of one type. */
    enum FtQueryOptions
    {
        /** How many results the server reads from the index at a time. */
        BATCH_SIZE(FTQueryOptionType.FTOPTION_INTEGER),
        /** Whether the text of each result's content is available to the query. */
        RETURN_TEXT(FTQueryOptionType.FTOPTION_BOOLEAN),
        /** Whether a summary of each result's content is available to the query. */
        RETURN_SUMMARY(FTQueryOptionType.FTOPTION_BOOLEAN),
        /** Whether the server keeps the execution plan (see getExecutionPlan). */
        SAVE_EXECUTION_PLAN(FTQueryOptionType.FTOPTION_BOOLEAN);

        public enum FTQueryOptionType
        {
            FTOPTION_BOOLEAN, FTOPTION_INTEGER, FTOPTION_STRING
        }

        FtQueryOptions(FTQueryOptionType type)
        {
            m_type = type;
        }

        public FTQueryOptionType getType()
        {
            return m_type;
        }

        private final FTQueryOptionType m_type;
    }

    void setXQueryString(String xqueryString);

    /** Adds an XML store to search (the default targets). */
    void addStore(String storeName);

    void execute(IDfSession session) throws DfException;

    void execute(IDfSession session, IDfXQueryTargets target) throws DfException;

    /** Fills the buffer with the next bytes of the results; fewer than its length at their end. */
    int readResults(byte[] buffer) throws DfException;

    void close(IDfSession session) throws DfException;

    void getXMLFile(String filename) throws DfException;

    InputStream getInputStream(IDfSession session);

    void getXMLOutputStream(OutputStream output) throws DfException;

    String getXMLString() throws DfException;

    /** The server's plan of a full-text XQuery run with SAVE_EXECUTION_PLAN, while its results are open. */
    String getExecutionPlan(IDfSession session) throws DfException;

    void setBooleanOption(FtQueryOptions option, boolean value) throws DfException;

    void setIntegerOption(FtQueryOptions option, int value) throws DfException;

    void setStringOption(FtQueryOptions option, String value) throws DfException;

    /** The option's value as text, or null when it was not set. */
    String getOption(FtQueryOptions option) throws DfException;
}
