// Stands in for the repository server(s) and the docbroker: the network servers the client library talks to.
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The stand-in repository server and docbroker, listening on 127.0.0.1 only (port 0 = any free port).
 *
 * <h2>Wire protocol</h2>
 * A TCP connection carries Java serialization streams both ways. Each side creates its
 * ObjectOutputStream first (and flushes it), then its ObjectInputStream. Only these types cross:
 * String, Integer, Long, Boolean, Double, byte[], ArrayList, HashMap, and null (the server refuses
 * others by an input filter and drops the connection). The client writes one request, reads one
 * reply, and so on; it may send many requests on one connection.
 * <ul>
 * <li>request: {@code ArrayList [String method, ArrayList arguments]}</li>
 * <li>reply: {@code ArrayList [Boolean.TRUE, result]} or {@code ArrayList [Boolean.FALSE, String
 * messageId, ArrayList<String> arguments]}</li>
 * </ul>
 * A repository connection keeps its session state (repository, user, open transaction) until it
 * closes; an open transaction is aborted when the connection ends. A docbroker connection has no
 * state: the client may send one request and close.
 *
 * <h3>Shapes</h3>
 * <ul>
 * <li>attribute: {@code ArrayList [String name, Integer dataType, Boolean repeating]}; data types
 * 0 boolean, 1 integer, 2 string, 3 id, 4 time, 5 double.</li>
 * <li>value: boolean Boolean, integer Integer, string and id String (null id
 * "0000000000000000"), time Long (ms since 1970; null = no date), double Double; a repeating
 * attribute's value is an ArrayList of these.</li>
 * <li>object: {@code HashMap {r_object_id: String, type: String, attrs: ArrayList<attribute>
 * (every attribute of the type, inherited first), values: HashMap<name, value> (every attribute)}}.
 * Ids are 16 hex digits: 2 type tag (dm_folder 0b, dm_cabinet 0c, dm_document 09, ...), 6 docbase id,
 * 8 serial.</li>
 * <li>type: {@code HashMap {name, super_name ("" for a root type), r_object_id, start_pos
 * (Integer: count of inherited attributes), attrs: ArrayList<attribute>}}.</li>
 * <li>query result: {@code HashMap {attrs: ArrayList<attribute> (the columns), rows:
 * ArrayList<ArrayList<value>>}}.</li>
 * <li>session: {@code HashMap {docbase_name, docbase_id (Integer), server_name, server_version,
 * user_name, config_id}}.</li>
 * </ul>
 *
 * <h3>Repository server methods</h3>
 * Every method except connect needs a connected, logged-in connection (else
 * DM_SESSION_E_NOT_CONNECTED).
 * <ul>
 * <li>{@code connect [docbase, user, password]} -> session. Errors DM_SESSION_E_NO_DOCBASE
 * [docbase], DM_SESSION_E_AUTH_FAIL [user, docbase]. Any earlier session on the connection ends
 * (its transaction aborted).</li>
 * <li>{@code authenticate [user, password]} -> session (the connection's user changes; a refused
 * login, DM_SESSION_E_AUTH_FAIL, leaves it as it was).</li>
 * <li>{@code disconnect []} -> null; the server then closes the connection.</li>
 * <li>{@code getLoginTicket []} -> {ticket (String "DM_TICKET=..."), expires (Long ms)}: a ticket
 * that stands in for the user's password in connect and authenticate until it expires (lifetime
 * set by Repository.setLoginTicketLifetime, default 5 minutes).</li>
 * <li>{@code beginTrans []}, {@code commitTrans []}, {@code abortTrans []} -> null. abortTrans
 * restores the objects and content this connection changed since beginTrans. Errors
 * DM_SESSION_E_TRANS_OPEN (begin twice), DM_SESSION_E_NO_TRANS (commit/abort without begin).</li>
 * <li>{@code getDocbaseConfig []} -> the dm_docbase_config object (r_docbase_id, object_name,
 * r_dbms_name, owner_name, security_mode, oldest_client_version, wf_package_control_enabled,
 * r_server_version, ...).</li>
 * <li>{@code getType [name]} -> type. DM_TYPE_E_NOT_FOUND [name].</li>
 * <li>{@code newObject [type]} -> a new object with a fresh id and default values, not stored
 * until saved. DM_TYPE_E_NOT_FOUND.</li>
 * <li>{@code fetch [id]} -> object. DM_OBJECT_E_BAD_ID [id, docbase] (not 16 hex digits of this
 * docbase), DM_OBJECT_E_NOT_FOUND [id].</li>
 * <li>{@code save [object]} -> the stored object. The argument is an object map; only
 * r_object_id, type and values are read, and values may hold only some attributes (the others
 * keep their stored or default values; any wire type is converted, a list for a repeating one).
 * An id that is absent, empty or not stored saves a new object (type needed; i_vstamp 0);
 * otherwise values.i_vstamp must equal the stored one, which then counts up by one. The server
 * sets, where the type has them: r_modify_date, r_modifier; on a new object also r_object_type,
 * r_creation_date, r_creator_name, i_has_folder and i_latest_flag (true), and when empty
 * owner_name (the user), i_chronicle_id (the id), r_version_label (1.0, CURRENT). Errors
 * DM_OBJECT_E_VERSION_MISMATCH [id, given, stored], DM_OBJECT_E_BAD_ATTR [attr, type],
 * DM_OBJECT_E_BAD_VALUE [attr, value], DM_OBJECT_E_BAD_ID, DM_TYPE_E_NOT_FOUND.</li>
 * <li>{@code destroy [id, Integer i_vstamp or null]} -> null; the object and its content go (a
 * given stamp must match: DM_OBJECT_E_VERSION_MISMATCH). A folder that is some object's
 * i_folder_id: DM_FOLDER_E_CANT_DESTROY [object_name, "not empty"].</li>
 * <li>A client's save of a dm_relation whose relation_name no dm_relation_type object defines:
 * DM_RELATION_E_NO_RELATION_TYPE [relation_name], see {@link RelationOps}.</li>
 * <li>{@code putContent [id, format, Integer page, byte[] data]} -> Integer byte count; stores the
 * bytes (the object need not be saved yet; its attributes such as a_content_type, r_page_cnt,
 * r_content_size are the client's to save).</li>
 * <li>{@code getContent [id, format, Integer page]} -> byte[]. DM_CONTENT_E_NOT_FOUND [id,
 * format, page].</li>
 * <li>{@code query [dql]} -> query result, see {@link Dql} for the statements read. Errors
 * DM_QUERY_E_SYNTAX [dql, where], DM_QUERY_E_BAD_ATTR [attr, type], DM_QUERY_E_REPEATING_USED
 * [attr], DM_QUERY_E_BAD_VALUE [value, dql], DM_QUERY_E_BAD_DATE [value, format],
 * DM_TYPE_E_NOT_FOUND [type].</li>
 * <li>Sysobject operations (checkout, checkin, branch, prune, mark, freeze, links and references,
 * notes, content pages, virtual documents, lifecycles): see {@link SysObjectOps}.</li>
 * <li>{@code findObjects [type, HashMap {attr: value}]} -> ArrayList of objects, see {@link BofOps}.</li>
 * <li>Passwords, tickets, locks and server methods (changePassword, resetPassword, getLoginTicketFor,
 * dumpLoginTicket, lockObject, unlockObject, apply): see {@link ApiOps}.</li>
 * <li>Workflows, inbox, events, audit trail, signatures and retention (inboxItemAppend, wflow*,
 * workitemAction, dequeue, getEvents, registerEvent, audit, createAudit, addESignature, validate,
 * ...): see {@link WorkflowOps}. A save also writes the audit-trail records of audited events;
 * the destroy of a retained object is refused.</li>
 * <li>{@code UPDATE_FTINDEX_ATTRS [object]} -> the stored dm_fulltext_index, see {@link FulltextOps}.</li>
 * <li>XQueries on the full-text index (execXQuery, pull, CLOSE_XQUERY, GET_XQUERY_PLAN) and the
 * indexed document of an object: see {@link XQueryOps}; the full-text clauses of DQL (SEARCH
 * DOCUMENT CONTAINS, SEARCH TOPIC, r_full_score): see {@link FullTextSearch}.</li>
 * </ul>
 *
 * <h3>Docbroker methods</h3>
 * <ul>
 * <li>{@code getDocbaseMap []} -> object of type dm_docbase_map, one row (value of each repeating
 * attribute) per repository that has a server row: r_docbase_name, r_docbase_id (integer),
 * r_docbase_description, r_server_version.</li>
 * <li>{@code getServerMap [docbase]} -> object of type dm_server_map, one row per server of that
 * repository, in the order they were advertised: r_server_name, r_host_name, r_server_version,
 * r_process_id (integer), r_last_status, r_last_checkpoint and r_next_checkpoint (time),
 * r_client_proximity, r_keep_entry_interval (integer, minutes), a_silent_login (boolean),
 * i_connection_protocol ("TCP"), i_server_connection_address ("127.0.0.1:port", where the
 * repository server listens), i_logon_support (boolean), and the answering docbroker's
 * i_docbroker_version, i_host_addr, i_host_name, i_port_number (integer).
 * DM_DOCBROKER_E_NO_SERVERS [docbase].</li>
 * <li>{@code getAcsServerMap [docbase]} -> object of type dm_acs_map with the server map's
 * attributes, one row per dm_acs_config object of the repository that has an acs_base_url and is
 * not is_disabled: r_server_name = object_name, r_host_name = the URL's host,
 * i_server_connection_address = acs_base_url[0], i_connection_protocol = acs_supported_protocol[0]
 * ("http" if none), and the proximity, checkpoints and status of the repository's first server
 * row. DM_DOCBROKER_E_NO_SERVERS [docbase] when there is none (or no server row).</li>
 * </ul>
 * Both servers: DM_SERVER_E_UNKNOWN_METHOD [method], DM_SERVER_E_BAD_ARGUMENTS [method],
 * DM_SERVER_E_INTERNAL [method, text].
 *
 * <h3>Adding operations</h3>
 * Each group of operations is a class with {@code static void register(Map<String, Op>)}, listed in
 * the static block below. An operation runs under the server's lock; it reads the repository
 * through {@code Conn.repository()}, changes objects only by storing a changed copy through
 * {@code Repository.put} / {@code putContent} (so transactions can undo) and reports errors as
 * {@link Fault}.
 */
public class StandInServer implements AutoCloseable {
    /** One operation: its result must be one of the wire types. */
    public interface Op {
        Object call(Conn c, List<Object> args) throws Fault;
    }

    static final Map<String, Op> REPOSITORY_OPS = new HashMap<>();
    static final Map<String, Op> DOCBROKER_OPS = new HashMap<>();

    static {
        SessionOps.register(REPOSITORY_OPS);
        ObjectOps.register(REPOSITORY_OPS);
        RelationOps.register(REPOSITORY_OPS);
        QueryOps.register(REPOSITORY_OPS);
        SysObjectOps.register(REPOSITORY_OPS);
        BofOps.register(REPOSITORY_OPS);
        ApiOps.register(REPOSITORY_OPS);
        WorkflowOps.register(REPOSITORY_OPS);
        FulltextOps.register(REPOSITORY_OPS);
        XQueryOps.register(REPOSITORY_OPS);
        DocbrokerOps.register(DOCBROKER_OPS);
    }

    private static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(
            "java.lang.String;java.lang.Integer;java.lang.Long;java.lang.Boolean;java.lang.Double;"
            + "java.lang.Number;java.lang.Object;java.util.ArrayList;java.util.HashMap;java.util.Map$Entry;maxdepth=20;!*");

    /** A server row the docbroker advertises: a server of a repository, reached at a listener. */
    public static final class Row {
        public final String m_docbase;
        public final String m_serverName;
        public final Listener m_server;
        public int m_proximity;
        public String m_status = "Open";
        public final long m_since = System.currentTimeMillis();

        Row(String docbase, String serverName, Listener server, int proximity) {
            m_docbase = docbase;
            m_serverName = serverName;
            m_server = server;
            m_proximity = proximity;
        }
    }

    final Map<String, Repository> m_repositories = new LinkedHashMap<>();
    final List<Row> m_rows = new ArrayList<>();
    /** The open connections by id (see ApiOps: kill, restart, shutdown). */
    final Map<Integer, Conn> m_conns = new ConcurrentHashMap<>();
    private final List<Listener> m_listeners = new ArrayList<>();
    private Listener m_docbroker;
    long m_mapSerial;

    public synchronized Repository addRepository(String name, int docbaseId, String description, String serverVersion) {
        Repository r = new Repository(this, name, docbaseId, description, serverVersion);
        m_repositories.put(name, r);
        return r;
    }

    public synchronized Repository getRepository(String name) {
        return m_repositories.get(name);
    }

    /** Starts a repository server (serving every repository of this stand-in) on 127.0.0.1:port. */
    public synchronized Listener startServer(int port) throws IOException {
        Listener l = new Listener(port, REPOSITORY_OPS);
        m_listeners.add(l);
        return l;
    }

    /** Makes the docbroker advertise {@code server} as server {@code serverName} of {@code docbase}. */
    public synchronized Row advertise(String docbase, String serverName, Listener server, int proximity) {
        Row r = new Row(docbase, serverName, server, proximity);
        m_rows.add(r);
        return r;
    }

    public synchronized Listener startDocbroker(int port) throws IOException {
        m_docbroker = new Listener(port, DOCBROKER_OPS);
        m_listeners.add(m_docbroker);
        return m_docbroker;
    }

    public synchronized int getDocbrokerPort() {
        return m_docbroker == null ? -1 : m_docbroker.getPort();
    }

    @Override
    public synchronized void close() {
        for (Listener l : m_listeners) {
            l.close();
        }
        m_listeners.clear();
    }

    /** A listening socket on 127.0.0.1 and the connections it accepted. */
    public final class Listener {
        private final ServerSocket m_socket;
        private final Map<String, Op> m_ops;
        private final Set<Socket> m_open = ConcurrentHashMap.newKeySet();

        Listener(int port, Map<String, Op> ops) throws IOException {
            m_socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            m_ops = ops;
            Thread t = new Thread(this::accept, "standin-" + m_socket.getLocalPort());
            t.setDaemon(true);
            t.start();
        }

        public int getPort() {
            return m_socket.getLocalPort();
        }

        public String getAddress() {
            return "127.0.0.1";
        }

        public String getHostName() {
            return m_socket.getInetAddress().getHostName();
        }

        StandInServer server() {
            return StandInServer.this;
        }

        /** Stops accepting connections; the open ones go on. */
        void stopAccepting() {
            try {
                m_socket.close();
            } catch (IOException e) {
                // closed anyway
            }
        }

        void close() {
            try {
                m_socket.close();
                for (Socket s : m_open) {
                    s.close();
                }
            } catch (IOException e) {
                // closing anyway
            }
        }

        private void accept() {
            while (!m_socket.isClosed()) {
                try {
                    Socket s = m_socket.accept();
                    m_open.add(s);
                    Thread t = new Thread(() -> serve(s), "standin-conn-" + s.getPort());
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed, or one failed accept
                }
            }
        }

        private void serve(Socket s) {
            Conn c = new Conn(this);
            try (s; ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(s.getOutputStream()))) {
                out.flush();
                ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(s.getInputStream()));
                in.setObjectInputFilter(FILTER);
                while (!c.m_closed) {
                    Object request;
                    try {
                        request = in.readObject();
                    } catch (EOFException e) {
                        break;
                    }
                    out.writeObject(dispatch(c, request));
                    out.reset();
                    out.flush();
                }
            } catch (IOException | ClassNotFoundException e) {
                // the connection ends
            } finally {
                m_open.remove(s);
                m_conns.remove(c.m_id);
                synchronized (StandInServer.this) {
                    c.abort();
                }
            }
        }

        @SuppressWarnings("unchecked")
        private ArrayList<Object> dispatch(Conn c, Object request) {
            ArrayList<Object> reply = new ArrayList<>();
            String method = null;
            try {
                List<Object> r = (List<Object>) request;
                method = (String) r.get(0);
                List<Object> args = r.size() > 1 && r.get(1) != null ? (List<Object>) r.get(1) : new ArrayList<>();
                Op op = m_ops.get(method);
                if (op == null) {
                    throw new Fault("DM_SERVER_E_UNKNOWN_METHOD", method);
                }
                Object result;
                synchronized (StandInServer.this) {
                    result = op.call(c, args);
                }
                reply.add(Boolean.TRUE);
                reply.add(result);
                return reply;
            } catch (Fault f) {
                return fault(reply, f);
            } catch (ClassCastException | IndexOutOfBoundsException | NullPointerException e) {
                return fault(reply, new Fault("DM_SERVER_E_BAD_ARGUMENTS", method));
            } catch (RuntimeException e) {
                return fault(reply, new Fault("DM_SERVER_E_INTERNAL", method, e.toString()));
            }
        }

        private ArrayList<Object> fault(ArrayList<Object> reply, Fault f) {
            reply.add(Boolean.FALSE);
            reply.add(f.m_id);
            reply.add(f.m_args);
            return reply;
        }
    }

    /**
     * The example setup: repository repo1 (docbase id 1, server version 6.5.0.200, user
     * user1/secret) served by two repository servers, advertised as rows repo1 (proximity 2) and
     * repo1_2 (proximity 1) by a docbroker.
     */
    public static StandInServer example(int docbrokerPort, int serverPort, int secondServerPort) throws IOException {
        StandInServer s = new StandInServer();
        s.addRepository("repo1", 1, "Example repository", "6.5.0.200").addUser("user1", "secret");
        s.advertise("repo1", "repo1", s.startServer(serverPort), 2);
        s.advertise("repo1", "repo1_2", s.startServer(secondServerPort), 1);
        s.startDocbroker(docbrokerPort);
        return s;
    }

    /** {@code StandInServer [docbrokerPort [serverPort [secondServerPort]]]}: defaults 1489, 0, 0 (0 = any free port). */
    public static void main(String[] args) throws Exception {
        int[] ports = {1489, 0, 0};
        for (int i = 0; i < args.length && i < ports.length; i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        StandInServer s = example(ports[0], ports[1], ports[2]);
        System.out.println("docbroker 127.0.0.1:" + s.getDocbrokerPort());
        for (Row r : s.m_rows) {
            System.out.println("server " + r.m_serverName + " of " + r.m_docbase + " 127.0.0.1:"
                    + r.m_server.getPort() + " proximity " + r.m_proximity);
        }
        new CountDownLatch(1).await();
    }
}
