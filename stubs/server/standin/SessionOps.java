// Stands in for the repository server's session operations: connect, login, disconnect, transactions.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SessionOps {
    private SessionOps() {
    }

    static void register(Map<String, StandInServer.Op> t) {
        t.put("connect", (c, a) -> {
            Repository r = c.m_listener.server().getRepository((String) a.get(0));
            if (r == null) {
                throw new Fault("DM_SESSION_E_NO_DOCBASE", (String) a.get(0));
            }
            login(r, (String) a.get(1), (String) a.get(2));
            c.abort();
            c.m_repo = r;
            c.m_user = (String) a.get(1);
            return session(c);
        });
        t.put("authenticate", (c, a) -> {
            login(c.repository(), (String) a.get(0), (String) a.get(1));
            c.m_user = (String) a.get(0);
            return session(c);
        });
        t.put("disconnect", (c, a) -> {
            c.abort();
            c.m_closed = true;
            return null;
        });
        t.put("getLoginTicket", (c, a) -> c.repository().newLoginTicket(c.m_user));
        t.put("beginTrans", (c, a) -> {
            c.repository();
            if (c.m_undoObjects != null) {
                throw new Fault("DM_SESSION_E_TRANS_OPEN");
            }
            c.m_undoObjects = new HashMap<>();
            c.m_undoContent = new HashMap<>();
            return null;
        });
        t.put("commitTrans", (c, a) -> {
            checkTrans(c);
            c.m_undoObjects = null;
            c.m_undoContent = null;
            return null;
        });
        t.put("abortTrans", (c, a) -> {
            checkTrans(c);
            c.abort();
            return null;
        });
    }

    private static void checkTrans(Conn c) throws Fault {
        c.repository();
        if (c.m_undoObjects == null) {
            throw new Fault("DM_SESSION_E_NO_TRANS");
        }
    }

    private static void login(Repository r, String user, String password) throws Fault {
        if (!r.authenticate(user, password)) {
            throw new Fault("DM_SESSION_E_AUTH_FAIL", user, r.m_name);
        }
    }

    static HashMap<String, Object> session(Conn c) {
        HashMap<String, Object> m = new HashMap<>();
        String server = c.m_repo.m_name;
        for (StandInServer.Row row : c.m_listener.server().m_rows) {
            if (row.m_server == c.m_listener && row.m_docbase.equals(c.m_repo.m_name)) {
                server = row.m_serverName;
            }
        }
        m.put("docbase_name", c.m_repo.m_name);
        m.put("docbase_id", c.m_repo.m_docbaseId);
        m.put("server_name", server);
        m.put("server_version", c.m_repo.m_serverVersion);
        m.put("user_name", c.m_user);
        m.put("config_id", c.m_repo.m_configId);
        return m;
    }
}
