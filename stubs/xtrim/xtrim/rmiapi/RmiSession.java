// Stand-in for the third-party xtrim federated-search API: a login session on the search server.
package xtrim.rmiapi;

public class RmiSession
{
    private final long m_id;

    RmiSession(long id)
    {
        m_id = id;
    }

    public long getId()
    {
        return m_id;
    }
}
