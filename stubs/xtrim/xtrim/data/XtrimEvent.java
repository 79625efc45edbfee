// Stand-in for the third-party xtrim federated-search API: a progress or error event of a running query, for one backend.
package xtrim.data;

public class XtrimEvent
{
    public static final int SOURCE_STARTED = 1;
    public static final int SOURCE_COMPLETED = 2;
    /** The backend failed; the subid is the AdapterException id of the cause. */
    public static final int SOURCE_FAILED = 3;

    private final int m_id;
    private final int m_subid;
    private final String m_source;
    private final String m_message;

    public XtrimEvent(int id, int subid, String source, String message)
    {
        m_id = id;
        m_subid = subid;
        m_source = source;
        m_message = message;
    }

    public int getId()
    {
        return m_id;
    }

    public int getSubid()
    {
        return m_subid;
    }

    public String getSource()
    {
        return m_source;
    }

    public String getMessage()
    {
        return m_message;
    }
}
