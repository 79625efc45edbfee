package com.seldevia.fc.client.search.impl.execution.data;

import com.seldevia.fc.client.search.IDfQueryEvent;
import com.seldevia.fc.common.DfException;

/**
 * A status event of a search on one source. Ids: 3 the source runs the query, 7 the source
 * failed, 10 information (sub-id 0 progress, 101 the query statement), 11 results beyond the
 * maximum were skipped. Sub-ids of a failure: 70 the query cannot be generated or run there, 71
 * login or credentials refused, 73 the source is unavailable, 74 the search failed, 75 no
 * answer, 76 the external search server cannot be used, 77 the local connectors are not
 * configured, 78 a location scope is unreachable; 72, 701 and 702 are further failures a connector
 * reports by id (see LocalECIAdapter).
 */
public class DfQueryEvent implements IDfQueryEvent
{
    public DfQueryEvent(int id, int subId, String source, String message, DfException exception)
    {
        m_id = id;
        m_subId = subId;
        m_source = source;
        m_message = message;
        m_exception = exception;
    }

    public int getId()
    {
        return m_id;
    }

    public int getSubId()
    {
        return m_subId;
    }

    public String getSource()
    {
        return m_source;
    }

    public String getMessage()
    {
        return m_message;
    }

    /** The failure's cause, or null. */
    public DfException getException()
    {
        return m_exception;
    }

    @Override
    public String toString()
    {
        return "event " + m_id + "/" + m_subId + " of " + m_source + ": " + m_message;
    }

    private final int m_id;
    private final int m_subId;
    private final String m_source;
    private final String m_message;
    private final DfException m_exception;
}
