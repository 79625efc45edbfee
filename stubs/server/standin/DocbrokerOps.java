// Stands in for the docbroker's answers: the docbase map and each repository's server map.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DocbrokerOps {
    private DocbrokerOps() {
    }

    static void register(Map<String, StandInServer.Op> t) {
        t.put("getDocbaseMap", (c, a) -> {
            StandInServer s = c.m_listener.server();
            List<Object[]> rows = new ArrayList<>();
            for (Repository r : s.m_repositories.values()) {
                if (s.m_rows.stream().anyMatch(row -> row.m_docbase.equals(r.m_name))) {
                    rows.add(new Object[] {r.m_name, r.m_docbaseId, r.m_description, r.m_serverVersion});
                }
            }
            return map(s, 0, "dm_docbase_map",
                    "r_docbase_name:s r_docbase_id:i r_docbase_description:s r_server_version:s", rows);
        });
        t.put("getServerMap", (c, a) -> {
            StandInServer s = c.m_listener.server();
            Repository r = s.getRepository((String) a.get(0));
            StandInServer.Listener broker = c.m_listener;
            List<Object[]> rows = new ArrayList<>();
            for (StandInServer.Row row : s.m_rows) {
                if (r != null && row.m_docbase.equals(r.m_name)) {
                    rows.add(serverRow(row.m_serverName, row.m_server.getHostName(), r, row.m_status, row, "TCP",
                        row.m_server.getAddress() + ":" + row.m_server.getPort(), broker));
                }
            }
            if (rows.isEmpty()) {
                throw new Fault("DM_DOCBROKER_E_NO_SERVERS", (String) a.get(0));
            }
            return map(s, r.m_docbaseId, "dm_server_map", SERVER_MAP, rows);
        });
        t.put("getAcsServerMap", (c, a) -> {
            StandInServer s = c.m_listener.server();
            Repository r = s.getRepository((String) a.get(0));
            StandInServer.Listener broker = c.m_listener;
            StandInServer.Row server = r == null ? null
                    : s.m_rows.stream().filter(row -> row.m_docbase.equals(r.m_name)).findFirst().orElse(null);
            List<Object[]> rows = new ArrayList<>();
            for (Repository.Obj o : server == null ? List.<Repository.Obj>of() : r.find("dm_acs_config")) {
                List<?> urls = (List<?>) o.get("acs_base_url");
                if (!urls.isEmpty() && !Boolean.TRUE.equals(o.get("is_disabled"))) {
                    String url = (String) urls.get(0);
                    List<?> protocols = (List<?>) o.get("acs_supported_protocol");
                    rows.add(serverRow(o.get("object_name"), java.net.URI.create(url).getHost(), r, "Open", server,
                        protocols.isEmpty() ? "http" : protocols.get(0), url, broker));
                }
            }
            if (rows.isEmpty()) {
                throw new Fault("DM_DOCBROKER_E_NO_SERVERS", (String) a.get(0));
            }
            return map(s, r.m_docbaseId, "dm_acs_map", SERVER_MAP, rows);
        });
    }

    /** The attributes of a server map (and of an ACS server map), one value per server. */
    private static final String SERVER_MAP = "r_server_name:s r_host_name:s r_server_version:s "
            + "r_process_id:i r_last_status:s r_last_checkpoint:t r_next_checkpoint:t r_client_proximity:i "
            + "r_keep_entry_interval:i a_silent_login:b i_connection_protocol:s i_server_connection_address:s "
            + "i_logon_support:b i_docbroker_version:s i_host_addr:s i_host_name:s i_port_number:i";

    /** A row of SERVER_MAP: a server of the repository, checked in since the row's time, told by the docbroker. */
    private static Object[] serverRow(Object name, Object host, Repository r, String status, StandInServer.Row row,
            Object protocol, Object address, StandInServer.Listener broker) {
        // The keep-entry interval is fixed at 1440 minutes, the next checkpoint is the row's time
        // plus that interval, the process id is this JVM's own for every server, and
        // i_docbroker_version is always "standin", whereas a real docbroker reports the values
        // each server sent when it checked in.
        int keep = 1440;
        return new Object[] {name, host, r.m_serverVersion, (int) ProcessHandle.current().pid(), status, row.m_since,
            row.m_since + keep * 60000L, row.m_proximity, keep, Boolean.FALSE, protocol, address, Boolean.TRUE,
            "standin", broker.getAddress(), broker.getHostName(), broker.getPort()};
    }

    /** An object whose repeating attributes (spec as in types.txt, all repeating) hold one value per row. */
    private static HashMap<String, Object> map(StandInServer s, int docbaseId, String type, String spec, List<Object[]> rows) {
        ArrayList<Object> attrs = new ArrayList<>();
        HashMap<String, Object> values = new HashMap<>();
        String[] names = spec.split(" ");
        for (int i = 0; i < names.length; i++) {
            String[] p = names[i].split(":");
            attrs.add(new Repository.Attr(p[0], "bisdtf".indexOf(p[1].charAt(0)), true).wire());
            ArrayList<Object> column = new ArrayList<>();
            for (Object[] row : rows) {
                column.add(row[i]);
            }
            values.put(p[0], column);
        }
        HashMap<String, Object> m = new HashMap<>();
        m.put("r_object_id", String.format("00%06x%08x", docbaseId, ++s.m_mapSerial));
        m.put("type", type);
        m.put("attrs", attrs);
        m.put("values", values);
        return m;
    }
}
