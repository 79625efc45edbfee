// Stands in for one repository (docbase) of the repository server: users, type dictionary, objects, content.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The data of one repository. Tests fill it through the public methods (in-process, before or
 * while clients connect); the operation groups read and change it under the server's lock.
 */
public class Repository {
    public static final String NULL_ID = "0000000000000000";

    /** An attribute of a type: data type 0 boolean, 1 integer, 2 string, 3 id, 4 time, 5 double. */
    public record Attr(String name, int type, boolean repeating) {
        ArrayList<Object> wire() {
            ArrayList<Object> a = new ArrayList<>();
            a.add(name);
            a.add(type);
            a.add(repeating);
            return a;
        }
    }

    /** A type: its own and inherited attributes (inherited first, own from {@code start}). */
    public static final class TypeDef {
        final String m_name;
        final TypeDef m_super;
        final String m_tag;
        final String m_id;
        final Map<String, Attr> m_attrs = new LinkedHashMap<>();
        final int m_start;

        TypeDef(String name, TypeDef sup, String tag, String id, List<Attr> own) {
            m_name = name;
            m_super = sup;
            m_tag = tag;
            m_id = id;
            if (sup == null) {
                m_attrs.put("r_object_id", new Attr("r_object_id", 3, false));
                m_attrs.put("i_vstamp", new Attr("i_vstamp", 1, false));
            } else {
                m_attrs.putAll(sup.m_attrs);
            }
            m_start = m_attrs.size();
            for (Attr a : own) {
                m_attrs.put(a.name(), a);
            }
        }

        public String getName() { return m_name; }

        public Attr attr(String name) { return m_attrs.get(name); }

        public boolean isA(String type) {
            for (TypeDef t = this; t != null; t = t.m_super) {
                if (t.m_name.equals(type)) {
                    return true;
                }
            }
            return false;
        }

        ArrayList<Object> wireAttrs() {
            ArrayList<Object> list = new ArrayList<>();
            for (Attr a : m_attrs.values()) {
                list.add(a.wire());
            }
            return list;
        }

        HashMap<String, Object> wire() {
            HashMap<String, Object> m = new HashMap<>();
            m.put("name", m_name);
            m.put("super_name", m_super == null ? "" : m_super.m_name);
            m.put("r_object_id", m_id);
            m.put("start_pos", m_start);
            m.put("attrs", wireAttrs());
            return m;
        }
    }

    /** A stored (or new, unsaved) object: its id, type and one value per attribute (a list if repeating). */
    public static final class Obj {
        public final String m_id;
        public final TypeDef m_type;
        public final HashMap<String, Object> m_values = new HashMap<>();

        Obj(String id, TypeDef type) {
            m_id = id;
            m_type = type;
            for (Attr a : type.m_attrs.values()) {
                m_values.put(a.name(), a.repeating() ? new ArrayList<>() : defaultValue(a.type()));
            }
            m_values.put("r_object_id", id);
        }

        public Object get(String attr) { return m_values.get(attr); }

        Obj copy() {
            Obj o = new Obj(m_id, m_type);
            o.m_values.putAll(copyValues());
            return o;
        }

        /** The values, each list copied. */
        HashMap<String, Object> copyValues() {
            HashMap<String, Object> values = new HashMap<>();
            for (Map.Entry<String, Object> e : m_values.entrySet()) {
                Object v = e.getValue();
                values.put(e.getKey(), v instanceof List ? new ArrayList<>((List<?>) v) : v);
            }
            return values;
        }

        HashMap<String, Object> wire() {
            HashMap<String, Object> m = new HashMap<>();
            m.put("r_object_id", m_id);
            m.put("type", m_type.m_name);
            m.put("attrs", m_type.wireAttrs());
            m.put("values", copyValues());
            return m;
        }
    }

    final StandInServer m_server;
    final String m_name;
    final int m_docbaseId;
    String m_description;
    String m_serverVersion;
    final Map<String, TypeDef> m_types = new LinkedHashMap<>();
    final Map<String, Obj> m_objects = new LinkedHashMap<>();
    final Map<String, String> m_passwords = new HashMap<>();
    final Map<String, byte[]> m_content = new HashMap<>();
    final String m_configId;
    /** Login ticket -> [user, Long expiry ms]. */
    final Map<String, Object[]> m_tickets = new HashMap<>();
    long m_ticketLifetime = 5 * 60 * 1000L;
    private long m_serial;

    Repository(StandInServer server, String name, int docbaseId, String description, String serverVersion) {
        m_server = server;
        m_name = name;
        m_docbaseId = docbaseId;
        m_description = description;
        m_serverVersion = serverVersion;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Repository.class.getResourceAsStream("types.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    defineType(line);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("types.txt: " + e.getMessage(), e);
        }
        Map<String, Object> config = new HashMap<>();
        config.put("object_name", name);
        config.put("r_docbase_id", docbaseId);
        config.put("r_dbms_name", "standin");
        config.put("security_mode", "acl");
        config.put("oldest_client_version", "");
        config.put("wf_package_control_enabled", false);
        config.put("r_server_version", serverVersion);
        m_configId = create("dm_docbase_config", config);
    }

    public void setServerVersion(String version) {
        synchronized (m_server) {
            m_serverVersion = version;
            m_objects.get(m_configId).m_values.put("r_server_version", version);
        }
    }

    public String getConfigId() { return m_configId; }

    /** How long a login ticket issued from now on stays valid (default 5 minutes). */
    public void setLoginTicketLifetime(long millis) {
        synchronized (m_server) {
            m_ticketLifetime = millis;
        }
    }

    /**
     * Defines (or replaces) a type from one line in the form of types.txt, e.g.
     * {@code "my_doc dm_document - extra:s flags:i*"}.
     */
    public TypeDef defineType(String line) {
        synchronized (m_server) {
            String[] f = line.trim().split("\\s+");
            TypeDef sup = f[1].equals("-") ? null : m_types.get(f[1]);
            if (sup == null && !f[1].equals("-")) {
                throw new IllegalArgumentException("unknown super type " + f[1]);
            }
            String tag = !f[2].equals("-") ? f[2] : sup != null ? sup.m_tag : "00";
            List<Attr> own = new ArrayList<>();
            for (int i = 3; i < f.length; i++) {
                String[] p = f[i].split(":");
                own.add(new Attr(p[0], "bisdtf".indexOf(p[1].charAt(0)), p[1].endsWith("*")));
            }
            TypeDef old = m_types.get(f[0]);
            TypeDef t = new TypeDef(f[0], sup, tag, old != null ? old.m_id : newId("03"), own);
            m_types.put(t.m_name, t);
            return t;
        }
    }

    public void removeType(String name) {
        synchronized (m_server) {
            m_types.remove(name);
        }
    }

    public TypeDef type(String name) throws Fault {
        TypeDef t = name == null ? null : m_types.get(name.toLowerCase());
        if (t == null) {
            throw new Fault("DM_TYPE_E_NOT_FOUND", name);
        }
        return t;
    }

    /** Adds a user (a dm_user object named {@code name}) who logs in with {@code password}. */
    public String addUser(String name, String password) {
        synchronized (m_server) {
            m_passwords.put(name, password);
            Obj config = m_objects.get(m_configId);
            if ("".equals(config.get("owner_name"))) {
                config.m_values.put("owner_name", name);
            }
            Map<String, Object> v = new HashMap<>();
            v.put("user_name", name);
            v.put("user_os_name", name);
            v.put("user_login_name", name);
            v.put("home_docbase", m_name);
            return create("dm_user", v);
        }
    }

    /**
     * Stores a new object of {@code type}: as a save by the docbase owner would, except that the
     * given values also win over the server-computed ones (dates, i_has_folder, ...).
     */
    public String create(String type, Map<String, ?> values) {
        synchronized (m_server) {
            try {
                return create(null, null, type, new HashMap<>(values)).m_id;
            } catch (Fault f) {
                throw new IllegalArgumentException(f.getMessage(), f);
            }
        }
    }

    public Obj get(String id) {
        synchronized (m_server) {
            return m_objects.get(id);
        }
    }

    public void setContent(String id, String format, int page, byte[] data) {
        synchronized (m_server) {
            m_content.put(contentKey(id, format, page), data.clone());
        }
    }

    public byte[] getContent(String id, String format, int page) {
        synchronized (m_server) {
            return m_content.get(contentKey(id, format, page));
        }
    }

    // ---- what the operations use (under the server's lock) ----

    static Object defaultValue(int type) {
        switch (type) {
            case 0: return Boolean.FALSE;
            case 1: return 0;
            case 3: return NULL_ID;
            case 4: return null;
            case 5: return 0.0d;
            default: return "";
        }
    }

    String newId(String tag) {
        return String.format("%s%06x%08x", tag, m_docbaseId, ++m_serial);
    }

    Obj newObject(String type) throws Fault {
        TypeDef t = type(type);
        return new Obj(newId(t.m_tag), t);
    }

    /** Saves a new object (with the given id, or a new one when null) from attribute/value pairs. */
    Obj create(Conn c, String id, String type, Object... pairs) throws Fault {
        HashMap<String, Object> values = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1] instanceof List ? new ArrayList<>((List<?>) pairs[i + 1]) : pairs[i + 1]);
        }
        return create(c, id, type, values);
    }

    Obj create(Conn c, String id, String type, Map<String, Object> values) throws Fault {
        HashMap<String, Object> wire = new HashMap<>();
        wire.put("r_object_id", id);
        wire.put("type", type);
        wire.put("values", values);
        return save(c, wire);
    }

    /** Stores a changed copy (the server's own change: no event), its i_vstamp counted up. */
    Obj store(Conn c, Obj o) {
        o.m_values.put("i_vstamp", (Integer) o.get("i_vstamp") + 1);
        put(c, o.m_id, o);
        return o;
    }

    /** The stored objects of the type (or a subtype) with these attribute values (one of a repeating one's). */
    List<Obj> find(String type, Object... pairs) {
        List<Obj> found = new ArrayList<>();
        outer:
        for (Obj o : m_objects.values()) {
            if (!o.m_type.isA(type)) {
                continue;
            }
            for (int i = 0; i < pairs.length; i += 2) {
                Object v = o.get((String) pairs[i]);
                if (!(v instanceof List ? ((List<?>) v).contains(pairs[i + 1]) : Objects.equals(v, pairs[i + 1]))) {
                    continue outer;
                }
            }
            found.add(o);
        }
        return found;
    }

    /** The stored sysobject (its id lower-cased first if anyCase): DM_SYSOBJECT_E_NOT_SYSOBJECT [id as given]. */
    Obj sysObject(String id, boolean anyCase) throws Fault {
        Obj o = fetch(anyCase && id != null ? id.toLowerCase() : id);
        if (!o.m_type.isA("dm_sysobject")) {
            throw new Fault("DM_SYSOBJECT_E_NOT_SYSOBJECT", id);
        }
        return o;
    }

    /** The user a change is made as: the connection's, or the docbase owner for a test's own change (no connection). */
    String user(Conn c) {
        Obj config = m_objects.get(m_configId);
        return c != null ? c.m_user : config == null ? "" : (String) config.get("owner_name");
    }

    Obj fetch(String id) throws Fault {
        checkId(id);
        Obj o = m_objects.get(id);
        if (o == null) {
            throw new Fault("DM_OBJECT_E_NOT_FOUND", id);
        }
        return o;
    }

    void checkId(String id) throws Fault {
        if (id == null || !id.matches("[0-9a-f]{16}")
                || Integer.parseInt(id.substring(2, 8), 16) != m_docbaseId) {
            throw new Fault("DM_OBJECT_E_BAD_ID", id, m_name);
        }
    }

    /**
     * Saves a wire object {r_object_id, type, values}: a new one (unknown or absent id) gets
     * i_vstamp 0, an existing one must carry the stored i_vstamp, which then counts up. Only the
     * attributes given in values change.
     */
    Obj save(Conn c, Map<?, ?> wire) throws Fault {
        String id = (String) wire.get("r_object_id");
        Map<?, ?> values = (Map<?, ?>) wire.get("values");
        Obj old = id == null || id.isEmpty() ? null : m_objects.get(id);
        Obj o;
        if (old == null) {
            TypeDef t = type((String) wire.get("type"));
            if (id == null || id.isEmpty()) {
                id = newId(t.m_tag);
            } else {
                checkId(id);
            }
            o = new Obj(id, t);
        } else {
            int given = values.get("i_vstamp") == null ? -1 : ((Number) Values.convert(old.m_type.attr("i_vstamp"), values.get("i_vstamp"))).intValue();
            int stored = (Integer) old.get("i_vstamp");
            if (given != stored) {
                throw new Fault("DM_OBJECT_E_VERSION_MISMATCH", id, String.valueOf(given), String.valueOf(stored));
            }
            o = old.copy();
        }
        if (c != null) {
            apply(o, values);
        }
        String user = user(c);
        Long now = new Date().getTime();
        setIfPresent(o, "r_modify_date", now, true);
        setIfPresent(o, "r_modifier", user, true);
        if (old == null) {
            setIfPresent(o, "r_object_type", o.m_type.m_name, true);
            setIfPresent(o, "r_creation_date", now, true);
            setIfPresent(o, "r_creator_name", user, true);
            setIfPresent(o, "owner_name", user, false);
            setIfPresent(o, "i_chronicle_id", id, false);
            setIfPresent(o, "i_has_folder", Boolean.TRUE, true);
            setIfPresent(o, "i_latest_flag", Boolean.TRUE, true);
            if (o.m_type.attr("r_version_label") != null && ((List<?>) o.get("r_version_label")).isEmpty()) {
                o.m_values.put("r_version_label", new ArrayList<>(List.of("1.0", "CURRENT")));
            }
        }
        if (c == null) {
            apply(o, values);
        }
        o.m_values.put("i_vstamp", old == null ? 0 : (Integer) old.get("i_vstamp") + 1);
        WorkflowOps.saving(this, c, old, o);
        put(c, o.m_id, o);
        return o;
    }

    /** Sets the given values (a test's data wins over what the server computes; a client's does not). */
    static void apply(Obj o, Map<?, ?> values) throws Fault {
        for (Map.Entry<?, ?> e : values.entrySet()) {
            String name = (String) e.getKey();
            Attr a = o.m_type.attr(name);
            if (a == null) {
                throw new Fault("DM_OBJECT_E_BAD_ATTR", name, o.m_type.m_name);
            }
            if (!name.equals("r_object_id") && !name.equals("i_vstamp")) {
                o.m_values.put(name, Values.convert(a, e.getValue()));
            }
        }
    }

    private static void setIfPresent(Obj o, String attr, Object value, boolean always) {
        Attr a = o.m_type.attr(attr);
        if (a != null && (always || Values.isNull(o.get(attr)))) {
            o.m_values.put(attr, value);
        }
    }

    /** Destroys a stored object and its content; a folder that still holds objects is refused. */
    void destroy(Conn c, String id) throws Fault {
        Obj o = fetch(id);
        if (o.m_type.isA("dm_folder")) {
            for (Obj x : m_objects.values()) {
                Object f = x.get("i_folder_id");
                if (f instanceof List && ((List<?>) f).contains(id)) {
                    throw new Fault("DM_FOLDER_E_CANT_DESTROY", String.valueOf(o.get("object_name")), "not empty");
                }
            }
        }
        WorkflowOps.destroying(this, c, o);
        put(c, id, null);
        for (String k : new ArrayList<>(m_content.keySet())) {
            if (k.startsWith(id + "/")) {
                putContent(c, k, null);
            }
        }
    }

    static String contentKey(String id, String format, int page) {
        return id + "/" + page + "/" + (format == null ? "" : format);
    }

    /** Every change goes through here, so an open transaction of {@code c} can undo it. */
    void put(Conn c, String id, Obj o) {
        if (c != null && c.m_undoObjects != null && !c.m_undoObjects.containsKey(id)) {
            Obj prev = m_objects.get(id);
            c.m_undoObjects.put(id, prev);
        }
        if (o == null) {
            m_objects.remove(id);
        } else {
            m_objects.put(id, o);
        }
    }

    void putContent(Conn c, String key, byte[] data) {
        if (c != null && c.m_undoContent != null && !c.m_undoContent.containsKey(key)) {
            c.m_undoContent.put(key, m_content.get(key));
        }
        if (data == null) {
            m_content.remove(key);
        } else {
            m_content.put(key, data);
        }
    }

    /** The password of the user, or a login ticket issued to the user that has not expired. */
    boolean authenticate(String user, String password) {
        if (user == null || password == null) {
            return false;
        }
        Object[] ticket = m_tickets.get(password);
        if (ticket != null) {
            return ticket[0].equals(user) && (Long) ticket[1] > System.currentTimeMillis();
        }
        return password.equals(m_passwords.get(user));
    }

    /** Issues a login ticket to the user: {ticket, expires (Long ms)}. */
    HashMap<String, Object> newLoginTicket(String user) {
        String ticket = String.format("DM_TICKET=%06x%010x", m_docbaseId, ++m_serial);
        long expires = System.currentTimeMillis() + m_ticketLifetime;
        m_tickets.put(ticket, new Object[] {user, expires});
        HashMap<String, Object> m = new HashMap<>();
        m.put("ticket", ticket);
        m.put("expires", expires);
        return m;
    }
}
