// Stands in for the repository server's password, login-ticket, lock and server-method (apply) operations.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <ul>
 * <li>{@code changePassword [old, new]} -> null: the user's password; DM_USER_E_BAD_PASSWORD [user]
 * when old is not it.</li>
 * <li>{@code resetPassword [user, new]} -> null (superuser). DM_USER_E_NOT_FOUND [user].</li>
 * <li>{@code getLoginTicketFor [user]} -> as getLoginTicket, for the user (the user itself or a
 * superuser). DM_USER_E_NOT_FOUND.</li>
 * <li>{@code dumpLoginTicket [ticket]} -> {user_name, docbase_name, expires (Long), valid (Boolean)}.
 * DM_TICKET_E_BAD_TICKET [ticket].</li>
 * <li>{@code apply [object id, method, HashMap {argument: value}]} -> query result. Server methods:
 * GET_SESSION_ID (session_id, the connection's number); KILL {SESSION_ID} (that connection's next
 * request fails with DM_SESSION_E_KILLED and it closes; DM_SESSION_E_NOT_FOUND [id]); RESTART (every
 * other connection of this server is killed, the caller's closes after the answer); SHUTDOWN (as
 * RESTART, and the server stops accepting connections and its rows leave the docbroker's server
 * maps); REINIT (this server's rows show status Open again); PUBLISH_DD {TYPE_NAME optional}
 * (type_name of each type published: the type and its subtypes, or all); EXEC_SQL {QUERY} (the
 * statement as the query operation reads it). Every one but GET_SESSION_ID and EXEC_SQL needs a
 * superuser: the repository owner or a user whose dm_user has user_privileges 16 or more
 * (DM_SESSION_E_NOT_SUPERUSER [user, method]). DM_METHOD_E_UNKNOWN [method].</li>
 * </ul>
 */
final class ApiOps {
    private ApiOps() {
    }

    static void register(Map<String, StandInServer.Op> t) {
        t.put("changePassword", (c, a) -> {
            Repository r = c.repository();
            if (!String.valueOf(a.get(0)).equals(r.m_passwords.get(c.user()))) {
                throw new Fault("DM_USER_E_BAD_PASSWORD", c.user());
            }
            r.m_passwords.put(c.user(), (String) a.get(1));
            return null;
        });
        t.put("resetPassword", (c, a) -> {
            Repository r = superuser(c, "resetPassword");
            r.m_passwords.put(user(r, (String) a.get(0)), (String) a.get(1));
            return null;
        });
        t.put("getLoginTicketFor", (c, a) -> {
            Repository r = c.repository();
            String user = user(r, (String) a.get(0));
            if (!user.equals(c.user())) {
                superuser(c, "getLoginTicketFor");
            }
            return r.newLoginTicket(user);
        });
        t.put("dumpLoginTicket", (c, a) -> {
            Repository r = c.repository();
            Object[] ticket = r.m_tickets.get((String) a.get(0));
            if (ticket == null) {
                throw new Fault("DM_TICKET_E_BAD_TICKET", String.valueOf(a.get(0)));
            }
            HashMap<String, Object> m = new HashMap<>();
            m.put("user_name", ticket[0]);
            m.put("docbase_name", r.m_name);
            m.put("expires", ticket[1]);
            m.put("valid", (Long) ticket[1] > System.currentTimeMillis());
            return m;
        });
        t.put("apply", (c, a) -> apply(c, (String) a.get(1), (Map<?, ?>) a.get(2)));
    }

    private static HashMap<String, Object> apply(Conn c, String method, Map<?, ?> args) throws Fault {
        Repository r = c.repository();
        StandInServer s = c.m_listener.server();
        switch (method.toUpperCase()) {
            case "GET_SESSION_ID":
                return result("session_id", 1, c.m_id);
            case "EXEC_SQL":
                return Dql.run(r, c.user(), (String) args.get("QUERY"));
            case "KILL": {
                superuser(c, method);
                Conn target = s.m_conns.get(((Number) args.get("SESSION_ID")).intValue());
                if (target == null || target.m_closed) {
                    throw new Fault("DM_SESSION_E_NOT_FOUND", String.valueOf(args.get("SESSION_ID")));
                }
                kill(target);
                return result("result", 0, true);
            }
            case "RESTART":
            case "SHUTDOWN":
                superuser(c, method);
                for (Conn other : s.m_conns.values()) {
                    if (other != c && other.m_listener == c.m_listener) {
                        kill(other);
                    }
                }
                c.m_closed = true;
                if (method.equalsIgnoreCase("SHUTDOWN")) {
                    c.m_listener.stopAccepting();
                    s.m_rows.removeIf(row -> row.m_server == c.m_listener);
                }
                return result("result", 0, true);
            case "REINIT":
                superuser(c, method);
                for (StandInServer.Row row : s.m_rows) {
                    if (row.m_server == c.m_listener) {
                        row.m_status = "Open";
                    }
                }
                return result("result", 0, true);
            case "PUBLISH_DD": {
                superuser(c, method);
                Object name = args.get("TYPE_NAME");
                Repository.TypeDef root = name == null || "".equals(name) ? null : r.type((String) name);
                HashMap<String, Object> published = result("type_name", 2, null);
                List<Object> rows = new ArrayList<>();
                for (Repository.TypeDef type : r.m_types.values()) {
                    if (root == null || type.isA(root.m_name)) {
                        rows.add(new ArrayList<>(List.of(type.m_name)));
                    }
                }
                published.put("rows", rows);
                return published;
            }
            default:
                throw new Fault("DM_METHOD_E_UNKNOWN", method);
        }
    }

    private static void kill(Conn target) {
        target.abort();
        target.m_killed = true;
    }

    /** One column; with a value, one row. */
    private static HashMap<String, Object> result(String column, int type, Object value) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("attrs", new ArrayList<>(List.of(new Repository.Attr(column, type, false).wire())));
        ArrayList<Object> rows = new ArrayList<>();
        if (value != null) {
            ArrayList<Object> row = new ArrayList<>();
            row.add(value);
            rows.add(row);
        }
        m.put("rows", rows);
        return m;
    }

    private static String user(Repository r, String user) throws Fault {
        if (!r.m_passwords.containsKey(user)) {
            throw new Fault("DM_USER_E_NOT_FOUND", String.valueOf(user));
        }
        return user;
    }

    private static Repository superuser(Conn c, String method) throws Fault {
        Repository r = c.repository();
        if (c.user().equals(r.m_objects.get(r.m_configId).get("owner_name"))) {
            return r;
        }
        for (Repository.Obj o : r.m_objects.values()) {
            if (o.m_type.getName().equals("dm_user") && c.user().equals(o.get("user_name"))
                    && (Integer) o.get("user_privileges") >= 16) {
                return r;
            }
        }
        throw new Fault("DM_SESSION_E_NOT_SUPERUSER", c.user(), method);
    }
}
