// Stand-in for the third-party xtrim federated-search API: creates the queries of a session.
package xtrim.rmiapi;

import xtrim.data.EditableQuery;

public class QueryFactory
{
    private QueryFactory()
    {
    }

    /** A new query whose uid joins the session id (high 32 bits) and the query index (low 32 bits). */
    public static EditableQuery createQuery(long sessionId, int queryIndex)
    {
        return new EditableQuery((sessionId << 32) | (queryIndex & 0xffffffffL));
    }
}
