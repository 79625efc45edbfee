// Stand-in for the third-party xtrim federated-search API: a search handed to a connector, which delivers what it finds to it.
package xtrim.adapter.serverapi;

import xtrim.data.EditableQuery;
import xtrim.data.Result;

public abstract class SearchAction
{
    private final EditableQuery m_query;

    protected SearchAction(EditableQuery query)
    {
        m_query = query;
    }

    public EditableQuery getQuery()
    {
        return m_query;
    }

    /** Called by the connector with the items its backend found. */
    public abstract void resultsFound(String source, Result[] results);
}
