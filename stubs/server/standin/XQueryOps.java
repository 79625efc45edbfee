// Stands in for the repository server's XQuery methods: XQueries on its full-text index, computed from the stored objects, with results streamed back.
package standin;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <ul>
 * <li>{@code execXQuery [xquery, Integer target, ArrayList names, HashMap options]} -> Integer
 * handle of the results, read with pull. Target 1 is the full-text index: {@code collection(name)}
 * gives the indexed documents when name is the index_name of a dm_fulltext_index (see
 * {@link XQueryEngine} for the language). Target 0 (XML stores by name): this server has no XML
 * store, DM_XQUERY_E_NO_STORE [name]. Options (text): RETURN_TEXT or RETURN_SUMMARY "true" make
 * xhive:highlight return the content; SAVE_EXECUTION_PLAN "true" keeps the plan; BATCH_SIZE does
 * not change the results. DM_XQUERY_E_FAILED [xquery, reason] for a query it cannot run.</li>
 * <li>{@code pull [Integer handle, Integer length]} -> byte[]: the next bytes of the results
 * (UTF-8), fewer than length only at their end, after which the handle is closed.
 * DM_XQUERY_E_BAD_HANDLE [handle] for a handle this connection has not open.</li>
 * <li>{@code CLOSE_XQUERY [object id, HashMap {HANDLE, TARGET}]} -> Boolean: true when the handle
 * was open on this connection (it is then closed).</li>
 * <li>{@code GET_XQUERY_PLAN [object id, HashMap {HANDLE, TARGET}]} -> the plan of an open
 * full-text query run with SAVE_EXECUTION_PLAN: the collections searched, the number of
 * documents read and the length of the results. DM_XQUERY_E_NO_PLAN [handle] otherwise.</li>
 * </ul>
 * The indexed document of an object (every object of dm_sysobject or a subtype):
 * {@code dmftdoc/dmftmetadata/<type>/<attribute>} for the attributes of its type (one element per
 * value, attribute dmfttype: dmbool, dmint, dmstring, dmid, dmdate (yyyy-MM-ddTHH:mm:ss) or
 * dmdouble), {@code dmftmetadata/<aspect>/<attribute>} for values of aspect attributes,
 * {@code dmftversions/iscurrent} (version label CURRENT), {@code dmftinternal/i_all_types} (ids of
 * its type and super types), {@code dmftinternal/i_folder_id} and {@code i_ancestor_id} (its
 * folders, and those with their ancestors), {@code dmftsecurity/acl_name}, {@code acl_domain},
 * and {@code dmftcontents/dmftcontent/dmftcontentref}, the text of each content.
 */
public final class XQueryOps {
    private static final class Results {
        final int m_conn;
        final byte[] m_bytes;
        final String m_plan;
        int m_pos;

        Results(int conn, byte[] bytes, String plan) {
            m_conn = conn;
            m_bytes = bytes;
            m_plan = plan;
        }
    }

    private static final Map<Integer, Results> s_results = new HashMap<>();
    private static int s_lastHandle;
    private static int s_closeRequests;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] TYPE_NAMES = {"dmbool", "dmint", "dmstring", "dmid", "dmdate", "dmdouble"};

    private XQueryOps() {
    }

    /** The number of result streams still open (all repositories). */
    public static synchronized int openResults() {
        return s_results.size();
    }

    /** The number of CLOSE_XQUERY requests received so far (all repositories). */
    public static synchronized int closeRequests() {
        return s_closeRequests;
    }

    static void register(Map<String, StandInServer.Op> t) {
        t.put("execXQuery", (c, a) -> {
            Repository r = c.repository();
            String xquery = (String) a.get(0);
            List<?> names = (List<?>) a.get(2);
            Map<?, ?> options = (Map<?, ?>) a.get(3);
            if ((Integer) a.get(1) != 1) {
                throw new Fault("DM_XQUERY_E_NO_STORE", names.isEmpty() ? "" : String.valueOf(names.get(0)));
            }
            boolean text = "true".equals(options.get("RETURN_TEXT")) || "true".equals(options.get("RETURN_SUMMARY"));
            Set<String> searched = new LinkedHashSet<>();
            byte[] bytes;
            XQueryEngine engine;
            try {
                engine = new XQueryEngine(xquery, name -> {
                    searched.add(name);
                    return collection(r, name);
                }, text);
                bytes = engine.run().getBytes(StandardCharsets.UTF_8);
            } catch (XQueryEngine.Failure e) {
                throw new Fault("DM_XQUERY_E_FAILED", xquery, e.getMessage());
            }
            String plan = "true".equals(options.get("SAVE_EXECUTION_PLAN"))
                    ? "collections " + searched + ", " + engine.m_documentsSearched + " documents read, " + bytes.length
                            + " bytes of results" : null;
            synchronized (XQueryOps.class) {
                s_results.put(++s_lastHandle, new Results(c.m_id, bytes, plan));
                return s_lastHandle;
            }
        });
        t.put("pull", (c, a) -> {
            c.repository();
            synchronized (XQueryOps.class) {
                Results results = results(c, a.get(0));
                int length = (Integer) a.get(1);
                int n = Math.min(length, results.m_bytes.length - results.m_pos);
                byte[] chunk = Arrays.copyOfRange(results.m_bytes, results.m_pos, results.m_pos + n);
                results.m_pos += n;
                if (n < length) {
                    s_results.remove(a.get(0));
                }
                return chunk;
            }
        });
        t.put("CLOSE_XQUERY", (c, a) -> {
            c.repository();
            synchronized (XQueryOps.class) {
                s_closeRequests++;
                Object handle = ((Map<?, ?>) a.get(1)).get("HANDLE");
                Results results = s_results.get(handle);
                return results != null && results.m_conn == c.m_id && s_results.remove(handle) != null;
            }
        });
        t.put("GET_XQUERY_PLAN", (c, a) -> {
            c.repository();
            synchronized (XQueryOps.class) {
                Object handle = ((Map<?, ?>) a.get(1)).get("HANDLE");
                Results results = s_results.get(handle);
                if (results == null || results.m_conn != c.m_id || results.m_plan == null) {
                    throw new Fault("DM_XQUERY_E_NO_PLAN", String.valueOf(handle));
                }
                return results.m_plan;
            }
        });
    }

    private static Results results(Conn c, Object handle) throws Fault {
        Results results = s_results.get(handle);
        if (results == null || results.m_conn != c.m_id) {
            throw new Fault("DM_XQUERY_E_BAD_HANDLE", String.valueOf(handle));
        }
        return results;
    }

    /** The indexed documents (document nodes) of the index of that name, or null when there is none. */
    private static List<Node> collection(Repository r, String name) {
        if (r.find("dm_fulltext_index", "index_name", name).isEmpty()) {
            return null;
        }
        List<Node> documents = new ArrayList<>();
        for (Repository.Obj o : r.find("dm_sysobject")) {
            documents.add(indexDocument(r, o));
        }
        return documents;
    }

    /** The indexed document of the object (see the class comment). */
    static Document indexDocument(Repository r, Repository.Obj o) {
        Document d;
        try {
            d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Element doc = add(d, d, "dmftdoc");
        Element metadata = add(d, doc, "dmftmetadata");
        Element type = add(d, metadata, o.m_type.getName());
        for (Repository.Attr a : o.m_type.m_attrs.values()) {
            for (Object v : values(o.get(a.name()))) {
                add(d, type, a.name(), a.type(), v);
            }
        }
        for (Object aspect : values(o.get("r_aspect_name"))) {
            Element e = add(d, metadata, String.valueOf(aspect));
            for (Map.Entry<String, Object> v : o.m_values.entrySet()) {
                if (v.getKey().startsWith(aspect + ".")) {
                    for (Object x : values(v.getValue())) {
                        add(d, e, v.getKey().substring(v.getKey().indexOf('.') + 1), 2, x);
                    }
                }
            }
        }
        add(d, add(d, doc, "dmftversions"), "iscurrent", 0, values(o.get("r_version_label")).contains("CURRENT"));
        Element internal = add(d, doc, "dmftinternal");
        for (Repository.TypeDef t = o.m_type; t != null; t = t.m_super) {
            add(d, internal, "i_all_types", 3, t.m_id);
        }
        Set<Object> ancestors = new LinkedHashSet<>();
        for (Object folder : values(o.get("i_folder_id"))) {
            add(d, internal, "i_folder_id", 3, folder);
            addAncestors(r, folder, ancestors);
        }
        for (Object folder : ancestors) {
            add(d, internal, "i_ancestor_id", 3, folder);
        }
        Element security = add(d, doc, "dmftsecurity");
        for (String acl : new String[] {"acl_name", "acl_domain"}) {
            if (o.m_type.attr(acl) != null) {
                add(d, security, acl, 2, o.get(acl));
            }
        }
        Element contents = add(d, doc, "dmftcontents");
        for (Map.Entry<String, byte[]> content : r.m_content.entrySet()) {
            if (content.getKey().startsWith(o.m_id + "/")) {
                add(d, add(d, contents, "dmftcontent"), "dmftcontentref")
                        .appendChild(d.createTextNode(new String(content.getValue(), StandardCharsets.UTF_8)));
            }
        }
        return d;
    }

    private static void addAncestors(Repository r, Object folder, Set<Object> ancestors) {
        if (!ancestors.add(folder)) {
            return;
        }
        Repository.Obj f = r.m_objects.get(folder);
        if (f != null) {
            for (Object parent : values(f.get("i_folder_id"))) {
                addAncestors(r, parent, ancestors);
            }
        }
    }

    private static List<Object> values(Object v) {
        if (v instanceof List) {
            return new ArrayList<>((List<?>) v);
        }
        List<Object> one = new ArrayList<>();
        if (v != null) {
            one.add(v);
        }
        return one;
    }

    private static Element add(Document d, Node parent, String name) {
        Element e = d.createElement(name);
        parent.appendChild(e);
        return e;
    }

    private static void add(Document d, Element parent, String name, int type, Object value) {
        Element e = add(d, parent, name);
        e.setAttribute("dmfttype", TYPE_NAMES[type]);
        String text = type == 4 ? (value instanceof Long
                ? DATE.format(LocalDateTime.ofInstant(Instant.ofEpochMilli((Long) value), ZoneId.systemDefault())) : "")
                : String.valueOf(value);
        e.appendChild(d.createTextNode(text));
    }
}
