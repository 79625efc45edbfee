package com.seldevia.fc.client;

import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.common.DfException;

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

    public IDfCollection execute(IDfSession session, int queryType) throws DfException
    {
        return new DfCollection(((ISession) session).getDocbaseApi().query(m_dql));
    }

    private String m_dql;
}
