// Stands in for the repository server's DQL engine: the select statements the client code builds.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Reads and runs {@code select [for read] <items> from <type> [(all)] [<alias>] [where <cond>]
 * [order by <column> [asc|desc], ...]} over the stored objects of the type and its subtypes
 * (without (all), only objects whose i_has_folder is true, where the type has it). Items:
 * attribute (also type- or alias-qualified), UPPER(attr), LOWER(attr), or a literal
 * ('text', number, TRUE, FALSE) with {@code as name}; any item may have {@code as name}.
 * Conditions: and, or, not, parentheses; {@code [ANY] <operand> <op> <value>} with op one of = <> != < >
 * <= >=, {@code [NOT] LIKE 'p' [ESCAPE 'c']}, {@code IS [NOT] NULL|NULLSTRING|NULLDATE|NULLINT},
 * {@code [NOT] IN ('a', ...)} or {@code [NOT] IN (select one column ...)}; operand = attribute,
 * UPPER(attr) or LOWER(attr); a repeating attribute needs ANY. {@code FOLDER(ID('<id>')[, DESCEND])}.
 * Values: 'text', numbers, TRUE, FALSE, USER (the session's user), DATE('value'[, 'dql format']).
 * Also: several types in FROM (every combination of their objects; attributes written
 * "type.attribute", the first type's also by their names), comparisons of two attributes
 * ({@code a.x = b.y}), and a full-text clause after the types ({@code SEARCH DOCUMENT CONTAINS
 * 'terms'} or {@code SEARCH TOPIC 'topic'}, see {@link FullTextSearch}) with the score column
 * r_full_score (best first unless ordered).
 * Anything else is an error, never an empty answer.
 */
final class Dql {
    interface Cond {
        boolean test(Repository.Obj o) throws Fault;
    }

    interface Pred {
        boolean test(Object v) throws Fault;
    }

    private static final class Item {
        String m_name;
        String m_attrName;
        Repository.Attr m_attr;
        String m_func;
        Object m_literal;
        int m_type;
    }

    private final Repository m_repo;
    private final String m_user;
    private final String m_text;
    private final List<String> m_tok;
    private int m_pos;

    private Dql(Repository repo, String user, String text) throws Fault {
        m_repo = repo;
        m_user = user;
        m_text = text;
        m_tok = tokens(text);
    }

    /** Runs one statement: {attrs: [[name, type, repeating], ...], rows: [[value, ...], ...]}. */
    static HashMap<String, Object> run(Repository repo, String user, String text) throws Fault {
        Dql d = new Dql(repo, user, text == null ? "" : text);
        HashMap<String, Object> result = d.select();
        if (d.m_pos < d.m_tok.size()) {
            throw d.syntax();
        }
        return result;
    }

    private List<String> tokens(String s) throws Fault {
        List<String> t = new ArrayList<>();
        int n = s.length();
        for (int i = 0; i < n; ) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder b = new StringBuilder("'");
                for (i++; ; ) {
                    if (i >= n) {
                        throw new Fault("DM_QUERY_E_SYNTAX", s, "unterminated string");
                    }
                    char d = s.charAt(i++);
                    if (d == '\'' && (i >= n || s.charAt(i) != '\'')) {
                        break;
                    }
                    if (d == '\'') {
                        i++;
                    }
                    b.append(d);
                }
                t.add(b.toString());
            } else if (Character.isLetterOrDigit(c) || c == '_'
                    || c == '-' && i + 1 < n && Character.isDigit(s.charAt(i + 1))) {
                int j = i + 1;
                while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_' || s.charAt(j) == '.')) {
                    j++;
                }
                t.add(s.substring(i, j));
                i = j;
            } else if (i + 1 < n && List.of("<>", "!=", "<=", ">=").contains(s.substring(i, i + 2))) {
                t.add(s.substring(i, i + 2));
                i += 2;
            } else if ("(),=<>*".indexOf(c) >= 0) {
                t.add(String.valueOf(c));
                i++;
            } else {
                throw new Fault("DM_QUERY_E_SYNTAX", s, "near '" + c + "'");
            }
        }
        return t;
    }

    private Fault syntax() {
        return new Fault("DM_QUERY_E_SYNTAX", m_text,
                m_pos < m_tok.size() ? "near '" + m_tok.get(m_pos) + "'" : "unexpected end");
    }

    private String peek() {
        return m_pos < m_tok.size() ? m_tok.get(m_pos) : "";
    }

    private String next() throws Fault {
        if (m_pos >= m_tok.size()) {
            throw syntax();
        }
        return m_tok.get(m_pos++);
    }

    private boolean accept(String word) {
        if (peek().equalsIgnoreCase(word)) {
            m_pos++;
            return true;
        }
        return false;
    }

    private void expect(String word) throws Fault {
        if (!accept(word)) {
            throw syntax();
        }
    }

    private String name() throws Fault {
        String t = next();
        if (!Character.isLetter(t.charAt(0)) && t.charAt(0) != '_') {
            m_pos--;
            throw syntax();
        }
        return t.toLowerCase();
    }

    private String stringLiteral() throws Fault {
        String t = next();
        if (!t.startsWith("'")) {
            m_pos--;
            throw syntax();
        }
        return t.substring(1);
    }

    private static boolean isNumber(String t) {
        return t.matches("-?\\d+(\\.\\d+)?");
    }

    private HashMap<String, Object> select() throws Fault {
        expect("select");
        // Only FOR READ is read, and it changes nothing: no object is left out for its
        // permissions. Other levels such as FOR BROWSE or FOR WRITE, and ALL or DISTINCT before
        // the items, give a syntax error here, whereas real DQL accepts them and returns only
        // objects the session's user may reach at that level.
        if (accept("for")) {
            expect("read");
        }
        List<Item> items = new ArrayList<>();
        do {
            items.add(item());
        } while (accept(","));
        expect("from");
        Repository.TypeDef type = m_repo.type(name());
        boolean all = false;
        if (peek().equals("(") && m_pos + 1 < m_tok.size() && m_tok.get(m_pos + 1).equalsIgnoreCase("all")) {
            m_pos += 2;
            expect(")");
            all = true;
        }
        String alias = null;
        if (!peek().isEmpty() && Character.isLetter(peek().charAt(0))
                && !List.of("where", "order", "search").contains(peek().toLowerCase())) {
            alias = name();
        }
        List<Repository.TypeDef> from = new ArrayList<>(List.of(type));
        while (accept(",")) {
            from.add(m_repo.type(name()));
        }
        if (from.size() > 1) {
            type = joinType(from);
        }
        FullTextSearch.Condition search = search();
        for (Item it : items) {
            if (search != null && "r_full_score".equals(it.m_attrName)) {
                it.m_attr = new Repository.Attr("r_full_score", 5, false);
                it.m_type = 5;
                it.m_attrName = null;
            }
        }
        for (Item it : items) {
            if (it.m_attrName != null) {
                it.m_attr = attr(type, alias, it.m_attrName);
                it.m_type = it.m_func != null ? 2 : it.m_attr.type();
            }
        }
        Cond where = accept("where") ? or(type, alias) : null;
        List<Comparator<Repository.Obj>> order = new ArrayList<>();
        if (accept("order")) {
            expect("by");
            do {
                order.add(orderKey(type, alias, items));
            } while (accept(","));
        }
        List<Repository.Obj> found = new ArrayList<>();
        if (from.size() > 1) {
            found = join(from, type, all, where);
        } else {
        for (Repository.Obj o : m_repo.m_objects.values()) {
            if (o.m_type.isA(type.m_name)
                    && (all || o.m_type.attr("i_has_folder") == null || Boolean.TRUE.equals(o.get("i_has_folder")))
                    && (where == null || where.test(o))) {
                found.add(o);
            }
        }
        }
        if (search != null) {
            found = search(found, search, order.isEmpty());
        }
        for (int i = order.size() - 1; i >= 0; i--) {
            found.sort(order.get(i));
        }
        ArrayList<Object> attrs = new ArrayList<>();
        for (Item it : items) {
            attrs.add(new Repository.Attr(it.m_name, it.m_type, it.m_attr != null && it.m_attr.repeating()).wire());
        }
        ArrayList<Object> rows = new ArrayList<>();
        for (Repository.Obj o : found) {
            ArrayList<Object> row = new ArrayList<>();
            for (Item it : items) {
                row.add(value(it, o));
            }
            rows.add(row);
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("attrs", attrs);
        result.put("rows", rows);
        return result;
    }

    private Item item() throws Fault {
        Item it = new Item();
        String t = next();
        if (t.startsWith("'") || isNumber(t) || t.equalsIgnoreCase("true") || t.equalsIgnoreCase("false")) {
            it.m_literal = t.startsWith("'") ? t.substring(1)
                    : isNumber(t) ? (t.contains(".") ? (Object) Double.valueOf(t) : (Object) Integer.valueOf(t))
                    : (Object) Boolean.valueOf(t.toLowerCase());
            it.m_type = it.m_literal instanceof String ? 2 : it.m_literal instanceof Integer ? 1
                    : it.m_literal instanceof Double ? 5 : 0;
            expect("as");
            it.m_name = name();
            return it;
        }
        m_pos--;
        if ((t.equalsIgnoreCase("upper") || t.equalsIgnoreCase("lower")) && m_pos + 1 < m_tok.size()
                && m_tok.get(m_pos + 1).equals("(")) {
            m_pos += 2;
            it.m_func = t.toLowerCase();
            it.m_attrName = name();
            expect(")");
            it.m_name = it.m_func + "(" + it.m_attrName + ")";
        } else {
            // A bare * reaches name() and fails as a syntax error here, though real DQL reads
            // select * as a request for the type's attributes.
            it.m_attrName = name();
            it.m_name = it.m_attrName.substring(it.m_attrName.indexOf('.') + 1);
        }
        if (accept("as")) {
            it.m_name = name();
        }
        return it;
    }

    private Repository.Attr attr(Repository.TypeDef type, String alias, String name) throws Fault {
        if (type.attr(name) != null) {
            return type.attr(name);
        }
        String n = name;
        int dot = n.indexOf('.');
        if (dot >= 0) {
            String q = n.substring(0, dot);
            if (!q.equals(type.m_name) && !q.equals(alias)) {
                throw new Fault("DM_QUERY_E_BAD_ATTR", name, type.m_name);
            }
            n = n.substring(dot + 1);
        }
        Repository.Attr a = type.attr(n);
        if (a == null) {
            throw new Fault("DM_QUERY_E_BAD_ATTR", name, type.m_name);
        }
        return a;
    }

    private static Object apply(String func, Object v) {
        if (func == null || !(v instanceof String)) {
            return v;
        }
        return func.equals("upper") ? ((String) v).toUpperCase() : ((String) v).toLowerCase();
    }

    private static Object value(Item it, Repository.Obj o) {
        if (it.m_attr == null) {
            return it.m_literal;
        }
        Object v = o.get(it.m_attr.name());
        if (v instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object x : (List<?>) v) {
                list.add(apply(it.m_func, x));
            }
            return list;
        }
        return apply(it.m_func, v);
    }

    private Comparator<Repository.Obj> orderKey(Repository.TypeDef type, String alias, List<Item> items) throws Fault {
        String n = name();
        Item key = null;
        for (Item it : items) {
            if (it.m_name.equals(n)) {
                key = it;
            }
        }
        if (key == null) {
            key = new Item();
            key.m_attr = attr(type, alias, n);
        }
        if (key.m_attr != null && key.m_attr.repeating()) {
            throw new Fault("DM_QUERY_E_REPEATING_USED", n);
        }
        Item k = key;
        Comparator<Repository.Obj> c = (a, b) -> Values.compare(value(k, a), value(k, b));
        if (accept("desc")) {
            return c.reversed();
        }
        accept("asc");
        return c;
    }

    private Cond or(Repository.TypeDef type, String alias) throws Fault {
        Cond a = and(type, alias);
        while (accept("or")) {
            Cond l = a;
            Cond r = and(type, alias);
            a = o -> l.test(o) || r.test(o);
        }
        return a;
    }

    private Cond and(Repository.TypeDef type, String alias) throws Fault {
        Cond a = not(type, alias);
        while (accept("and")) {
            Cond l = a;
            Cond r = not(type, alias);
            a = o -> l.test(o) && r.test(o);
        }
        return a;
    }

    private Cond not(Repository.TypeDef type, String alias) throws Fault {
        if (accept("not")) {
            Cond c = not(type, alias);
            return o -> !c.test(o);
        }
        if (accept("(")) {
            Cond c = or(type, alias);
            expect(")");
            return c;
        }
        if (peek().equalsIgnoreCase("folder")) {
            return folder();
        }
        Cond columns = columnComparison(type, alias);
        if (columns != null) {
            return columns;
        }
        boolean any = accept("any");
        String func = null;
        if ((peek().equalsIgnoreCase("upper") || peek().equalsIgnoreCase("lower"))
                && m_pos + 1 < m_tok.size() && m_tok.get(m_pos + 1).equals("(")) {
            func = next().toLowerCase();
            m_pos++;
        }
        String name = name();
        Repository.Attr a = attr(type, alias, name);
        if (func != null) {
            expect(")");
        }
        if (a.repeating() && !any) {
            throw new Fault("DM_QUERY_E_REPEATING_USED", name);
        }
        Pred p = predicate(func != null ? 2 : a.type());
        String f = func;
        return o -> {
            Object v = o.get(a.name());
            for (Object x : v instanceof List ? (List<?>) v : Collections.singletonList(v)) {
                if (p.test(apply(f, x))) {
                    return true;
                }
            }
            return false;
        };
    }

    private Cond folder() throws Fault {
        next();
        expect("(");
        // Only a single ID('...') is read here. A quoted folder path, or several folder
        // expressions inside one FOLDER(...), both of which real DQL accepts, give a syntax error
        // in this stub.
        expect("id");
        expect("(");
        String id = stringLiteral();
        expect(")");
        boolean descend = accept(",");
        if (descend) {
            expect("descend");
        }
        expect(")");
        return o -> inFolder(o, id, descend, new HashSet<>());
    }

    private boolean inFolder(Repository.Obj o, String folderId, boolean descend, Set<String> seen) {
        Object f = o.get("i_folder_id");
        if (f instanceof List) {
            for (Object id : (List<?>) f) {
                if (id.equals(folderId)) {
                    return true;
                }
                Repository.Obj parent = descend && seen.add((String) id) ? m_repo.m_objects.get(id) : null;
                if (parent != null && inFolder(parent, folderId, true, seen)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Pred predicate(int type) throws Fault {
        if (accept("is")) {
            boolean not = accept("not");
            if (!List.of("null", "nullstring", "nulldate", "nullint").contains(peek().toLowerCase())) {
                throw syntax();
            }
            next();
            return v -> Values.isNull(v) != not;
        }
        boolean not = accept("not");
        if (accept("like")) {
            String pattern = stringLiteral();
            String escape = accept("escape") ? stringLiteral() : "";
            Pattern re = like(pattern, escape);
            return v -> re.matcher(String.valueOf(v)).matches() != not;
        }
        if (accept("in")) {
            expect("(");
            List<Object> values = new ArrayList<>();
            if (peek().equalsIgnoreCase("select")) {
                HashMap<String, Object> sub = select();
                if (((List<?>) sub.get("attrs")).size() != 1) {
                    throw new Fault("DM_QUERY_E_SYNTAX", m_text, "a subquery selects one column");
                }
                for (Object row : (List<?>) sub.get("rows")) {
                    Object v = ((List<?>) row).get(0);
                    for (Object x : v instanceof List ? (List<?>) v : Collections.singletonList(v)) {
                        values.add(Values.single(new Repository.Attr("", type, false), x));
                    }
                }
            } else {
                do {
                    values.add(literal(type));
                } while (accept(","));
            }
            expect(")");
            return v -> {
                for (Object x : values) {
                    if (Values.compare(v, x) == 0) {
                        return !not;
                    }
                }
                return not;
            };
        }
        if (not) {
            throw syntax();
        }
        String op = next();
        if (!OPERATORS.contains(op)) {
            m_pos--;
            throw syntax();
        }
        Object lit = literal(type);
        return v -> holds(op, Values.compare(v, lit));
    }

    private Object literal(int type) throws Fault {
        String t = next();
        Object raw;
        if (t.startsWith("'")) {
            raw = t.substring(1);
        } else if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("false")) {
            raw = Boolean.valueOf(t.toLowerCase());
        } else if (t.equalsIgnoreCase("user")) {
            raw = m_user;
        } else if (isNumber(t)) {
            raw = t;
        } else if (t.equalsIgnoreCase("date")) {
            expect("(");
            // Only a quoted value is read, so DATE(TODAY), DATE(NOW), DATE(YESTERDAY) and
            // DATE(TOMORROW), which real DQL accepts, give a syntax error here.
            String v = stringLiteral();
            String format = accept(",") ? stringLiteral() : null;
            expect(")");
            raw = new Date(Values.parseDate(v, format));
        } else {
            m_pos--;
            throw syntax();
        }
        if (raw instanceof Date && type != 4) {
            throw new Fault("DM_QUERY_E_BAD_VALUE", t, m_text);
        }
        try {
            return Values.single(new Repository.Attr("", type, false), raw);
        } catch (Fault f) {
            throw new Fault("DM_QUERY_E_BAD_VALUE", t, m_text);
        }
    }

    private static Pattern like(String pattern, String escape) {
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (!escape.isEmpty() && c == escape.charAt(0) && i + 1 < pattern.length()) {
                re.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            } else if (c == '%') {
                re.append(".*");
            } else if (c == '_') {
                re.append('.');
            } else {
                re.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(re.toString(), Pattern.DOTALL);
    }

    // ---- joins and full-text search clauses ----

    /**
     * The type of the rows of a join of the types: each attribute as "type.attribute", and those of
     * the first type also by their own names (r_object_id is the first type's).
     */
    private static Repository.TypeDef joinType(List<Repository.TypeDef> types) {
        List<Repository.Attr> attrs = new ArrayList<>();
        for (Repository.TypeDef t : types) {
            for (Repository.Attr a : t.m_attrs.values()) {
                attrs.add(new Repository.Attr(t.m_name + "." + a.name(), a.type(), a.repeating()));
            }
        }
        attrs.addAll(types.get(0).m_attrs.values());
        return new Repository.TypeDef(types.get(0).m_name, null, types.get(0).m_tag, types.get(0).m_id, attrs);
    }

    /** The rows of the join: every combination of objects of the types (current versions unless all) meeting the condition. */
    private List<Repository.Obj> join(List<Repository.TypeDef> types, Repository.TypeDef rowType, boolean all, Cond where)
            throws Fault {
        List<List<Repository.Obj>> tuples = new ArrayList<>();
        tuples.add(new ArrayList<>());
        for (Repository.TypeDef t : types) {
            List<List<Repository.Obj>> next = new ArrayList<>();
            for (List<Repository.Obj> tuple : tuples) {
                for (Repository.Obj o : m_repo.m_objects.values()) {
                    if (o.m_type.isA(t.m_name) && (all && tuple.isEmpty() || o.m_type.attr("i_has_folder") == null
                            || Boolean.TRUE.equals(o.get("i_has_folder")))) {
                        List<Repository.Obj> longer = new ArrayList<>(tuple);
                        longer.add(o);
                        next.add(longer);
                    }
                }
            }
            tuples = next;
        }
        List<Repository.Obj> rows = new ArrayList<>();
        for (List<Repository.Obj> tuple : tuples) {
            Repository.Obj row = new Repository.Obj(tuple.get(0).m_id, rowType);
            for (int i = tuple.size() - 1; i >= 0; i--) {
                for (Map.Entry<String, Object> v : tuple.get(i).m_values.entrySet()) {
                    row.m_values.put(types.get(i).m_name + "." + v.getKey(), v.getValue());
                }
            }
            row.m_values.putAll(tuple.get(0).m_values);
            if (where == null || where.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Reads {@code SEARCH DOCUMENT CONTAINS 'terms'} or {@code SEARCH TOPIC 'topic'}, if there. */
    private FullTextSearch.Condition search() throws Fault {
        if (!accept("search")) {
            return null;
        }
        if (accept("document")) {
            expect("contains");
        } else {
            expect("topic");
        }
        return FullTextSearch.parse(stringLiteral());
    }

    /**
     * The objects that meet the full-text condition, each with its score r_full_score (matched
     * terms n: n/(n+1)); best first unless the query orders them.
     */
    private List<Repository.Obj> search(List<Repository.Obj> found, FullTextSearch.Condition search, boolean byScore) {
        List<Repository.Obj> kept = new ArrayList<>();
        for (Repository.Obj o : found) {
            Repository.Obj stored = m_repo.m_objects.get(o.m_id);
            int hits = search.hits(XQueryOps.indexDocument(m_repo, stored != null ? stored : o).getDocumentElement());
            if (hits >= 0) {
                Repository.Obj scored = o.copy();
                // The score depends only on the count of matched terms, so any document with 3
                // hits gets 0.75. A real full-text index instead takes the score from its own
                // relevance ranking.
                scored.m_values.put("r_full_score", hits / (hits + 1.0));
                kept.add(scored);
            }
        }
        if (byScore) {
            kept.sort((a, b) -> Double.compare((Double) b.get("r_full_score"), (Double) a.get("r_full_score")));
        }
        return kept;
    }

    /** {@code <attribute> <op> <attribute>}: a comparison of two columns of the row; null (nothing read) otherwise. */
    private Cond columnComparison(Repository.TypeDef type, String alias) throws Fault {
        if (m_pos + 2 >= m_tok.size() || !OPERATORS.contains(m_tok.get(m_pos + 1))) {
            return null;
        }
        String left = m_tok.get(m_pos);
        String right = m_tok.get(m_pos + 2);
        if (!Character.isLetter(left.charAt(0)) || !Character.isLetter(right.charAt(0))
                || List.of("true", "false", "user", "date").contains(right.toLowerCase())
                || type.attr(left.toLowerCase()) == null || type.attr(right.toLowerCase()) == null) {
            return null;
        }
        Repository.Attr a = attr(type, alias, name());
        String op = next();
        Repository.Attr b = attr(type, alias, name());
        return o -> holds(op, Values.compare(o.get(a.name()), o.get(b.name())));
    }

    private static final List<String> OPERATORS = List.of("=", "<>", "!=", "<", ">", "<=", ">=");

    /** Whether a comparison result c of two values satisfies the operator. */
    private static boolean holds(String op, int c) {
        switch (op) {
            case "=": return c == 0;
            case "<": return c < 0;
            case ">": return c > 0;
            case "<=": return c <= 0;
            case ">=": return c >= 0;
            default: return c != 0;
        }
    }
}
