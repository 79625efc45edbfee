package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.docbroker.DocbrokerClient;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * A DQL statement, run on the repository of a session.
 */
public class DfQuery implements IDfQuery
{
    public DfQuery()
    {
    }

    public void setDQL(String dqlStatement)
    {
        m_dql = dqlStatement;
    }

    public String getDQL()
    {
        return m_dql;
    }

    /** The collection fetches all rows at once; the batch size is not used. */
    public void setBatchSize(int batchSize)
    {
    }

    public IDfCollection execute(IDfSession session, int queryType) throws DfException
    {
        return new DfCollection(((ISession) session).getDocbaseApi().query(m_dql));
    }

    /**
     * Runs the query in the repository of the object id: on this session when that is its own,
     * else on a session of the session's manager for that repository.
     */
    public IDfCollection executeDocbaseScopedQuery(IDfSession session, IDfId objectId, int queryType)
        throws DfException
    {
        String docbase = DocbrokerClient.getInstance().getDocbaseName(objectId);
        if (docbase.equalsIgnoreCase(session.getDocbaseName()))
            return execute(session, queryType);
        IDfSessionManager manager = session.getSessionManager();
        IDfSession scoped = manager.getSession(docbase);
        try
        {
            return execute(scoped, queryType);
        }
        finally
        {
            manager.release(scoped);
        }
    }

    private String m_dql;
}
