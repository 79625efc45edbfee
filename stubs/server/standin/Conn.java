// Stands in for the server side of one client connection to the repository server or docbroker: its session state.
package standin;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The state a connection carries: repository, logged-in user, open transaction (undo records). */
public class Conn {
    final StandInServer.Listener m_listener;
    Repository m_repo;
    String m_user;
    /** Object id -> state before the transaction (null = absent); null when no transaction is open. */
    Map<String, Repository.Obj> m_undoObjects;
    Map<String, byte[]> m_undoContent;
    boolean m_closed;
    /** The server's number of this connection (its session id); a killed one fails its next request and closes. */
    final int m_id;
    boolean m_killed;
    private static final AtomicInteger s_count = new AtomicInteger();

    Conn(StandInServer.Listener listener) {
        m_listener = listener;
        m_id = s_count.incrementAndGet();
        listener.server().m_conns.put(m_id, this);
    }

    public Repository repository() throws Fault {
        if (m_killed) {
            m_closed = true;
            throw new Fault("DM_SESSION_E_KILLED", String.valueOf(m_id));
        }
        if (m_repo == null || m_user == null) {
            throw new Fault("DM_SESSION_E_NOT_CONNECTED");
        }
        return m_repo;
    }

    public String user() { return m_user; }

    void abort() {
        if (m_undoObjects != null) {
            m_undoObjects.forEach((id, o) -> m_repo.put(null, id, o));
            m_undoContent.forEach((k, b) -> m_repo.putContent(null, k, b));
        }
        m_undoObjects = null;
        m_undoContent = null;
    }
}
