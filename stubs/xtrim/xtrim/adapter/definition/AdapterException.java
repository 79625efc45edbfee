// Stand-in for the third-party xtrim federated-search API: a backend search that failed, with the id of the cause.
package xtrim.adapter.definition;

public class AdapterException extends Exception
{
    /** The query cannot be run by this backend. */
    public static final int INVALID_QUERY = 0;
    /** The backend refused the credentials. */
    public static final int AUTHENTICATION = 1;
    /** The backend cannot be reached. */
    public static final int UNAVAILABLE = 2;
    /** The connector itself failed. */
    public static final int INTERNAL = 8;

    private final int m_id;
    private final String m_reason;

    public AdapterException(int id, String reason)
    {
        super(reason);
        m_id = id;
        m_reason = reason;
    }

    public int getId()
    {
        return m_id;
    }

    public String getReason()
    {
        return m_reason;
    }
}
