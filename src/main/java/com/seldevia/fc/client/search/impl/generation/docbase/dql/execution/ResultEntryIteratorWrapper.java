/*
 * Runs a DQL statement lazily and turns each row of the resulting collection into a result entry.
 * The first hasNext or next call opens a session and executes the query. From then on the
 * collection cursor sits on the row that next will return, and m_hasNext records whether such a
 * row exists. Score state carries over from row to row, so ranks can be scaled against the highest
 * seen. release closes the collection and hands the session back to the manager.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.execution;

import com.seldevia.fc.client.DfQuery;
import com.seldevia.fc.client.DfServiceException;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.DfSearchLoginException;
import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSource;
import com.seldevia.fc.client.search.impl.generation.docbase.common.IResultEntryIterator;
import com.seldevia.fc.client.search.impl.result.DfResultEntry;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;

import java.util.NoSuchElementException;

/**
 * The rows of a DQL statement run on a session of the source (when first asked for), each as a
 * result entry of its columns; a score column r_full_score also gives the entry's score.
 */
public class ResultEntryIteratorWrapper implements IResultEntryIterator
{
    public ResultEntryIteratorWrapper(String dql, IDfSessionManager sessionManager, DfSearchSource source, int batchSize)
    {
        m_dql = dql;
        m_sessionManager = sessionManager;
        m_source = source;
        m_batchSize = batchSize;
    }

    public boolean hasNext() throws DfException
    {
        // init does work only on the first call, so later hasNext calls just read the stored flag.
        init();
        return m_hasNext;
    }

    public IDfResultEntry next() throws DfException
    {
        // Going past the end throws the unchecked NoSuchElementException, not a DfException.
        if (!hasNext())
            throw new NoSuchElementException("No more IDfResultEntry");
        DfResultEntry entry = new DfResultEntry(m_source);
        for (int i = 0; i < m_rows.getAttrCount(); i++)
        {
            IDfAttr attr = m_rows.getAttr(i);
            if (attr.getName().equals("r_full_score"))
            {
                // m_isFirst makes the first score row set the maximum outright. Later rows keep
                // the larger of the stored maximum and their own rank.
                m_maxScore = ResultEntryManipulationUtils.addAttributeScore(entry, m_rows.getValueAt(i), m_isFirst,
                        m_source.hasCapability("ftdql_support"), m_maxScore);
                m_isFirst = false;
            }
            // The score column is also added as an ordinary attribute, so an entry holds both
            // r_full_score and the computed score attribute.
            ResultEntryManipulationUtils.addAttribute(entry, attr, m_rows.getValueAt(i));
        }
        // Advancing after the entry is built keeps the cursor on the next unread row.
        m_hasNext = m_rows.next();
        return entry;
    }

    public void release() throws DfException
    {
        try
        {
            if (m_rows != null)
                m_rows.close();
        }
        finally
        {
            // The finally block returns the session even when closing the collection throws.
            // Clearing the field means a second release does not return the session again.
            if (m_session != null)
                m_sessionManager.release(m_session);
            m_session = null;
        }
    }

    private void init() throws DfException
    {
        if (m_rows != null)
            return;
        try
        {
            m_session = m_sessionManager.getSession(m_source.getName());
        }
        catch (DfServiceException e)
        {
            // A service failure while getting the session is reported as a search login exception.
            throw new DfSearchLoginException(e);
        }
        DfQuery query = new DfQuery();
        query.setDQL(m_dql);
        query.setBatchSize(m_batchSize);
        m_rows = query.execute(m_session, DfQuery.DF_EXECREAD_QUERY);
        m_hasNext = m_rows.next();
    }

    private final String m_dql;
    private final IDfSessionManager m_sessionManager;
    private final DfSearchSource m_source;
    private final int m_batchSize;
    private IDfSession m_session;
    private IDfCollection m_rows;
    private boolean m_hasNext;
    private boolean m_isFirst = true;
    private double m_maxScore;
}
