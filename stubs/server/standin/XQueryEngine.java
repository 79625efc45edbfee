// Stands in for the repository full-text index's XQuery processor: the XQuery (with full-text) subset the client generates.
package standin;

import java.io.StringWriter;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Runs an XQuery over documents given by collection name. The language read: prolog
 * ({@code declare option q "..";}, {@code declare variable $v := e;}); FLWOR (for [score $s] in,
 * let, where, order by [ascending|descending], return); some .. satisfies; or, and; general
 * comparisons (= != &lt; &lt;= &gt; &gt;=: numbers, xs:dateTime and strings); paths (/, //,
 * child names, descendant::name, *, @name, ., predicates, positional predicates); sequences;
 * literals; variables; direct element constructors with enclosed expressions; the functions
 * collection, subsequence, string, local-name, not, starts-with, ends-with, count, xs:dateTime,
 * dsearch:get-score, xhive:highlight (the given nodes; nothing unless text is to be returned) and
 * dsearch:compute-facets; and full text: {@code e ftcontains sel}, sel made of "phrase"
 * [with|without stemming] [with wildcards] [entire content] [at start|at end], ftand, ftor,
 * ftnot and parentheses: a case-insensitive match of words in the string value of some node of e
 * (stemming drops the endings s, es, ed, ing; wildcards '.*' and '.'). The score of a document is
 * its number of matched words, as hits/(hits+1). Anything else is an error.
 */
final class XQueryEngine {
    static final class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    private final String m_text;
    private int m_pos;
    private final Function<String, List<Node>> m_collections;
    private final boolean m_returnText;
    private final Document m_out;
    private final Map<Node, Integer> m_hits = new IdentityHashMap<>();
    private final Map<String, List<Object>> m_globals = new HashMap<>();
    int m_documentsSearched;

    XQueryEngine(String text, Function<String, List<Node>> collections, boolean returnText) throws Failure {
        m_text = text;
        m_collections = collections;
        m_returnText = returnText;
        try {
            m_out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new Failure(e.toString());
        }
    }

    /** Parses and runs the query; its result sequence, serialized (nodes as XML, atomics as text). */
    String run() throws Failure {
        while (peekWord("declare")) {
            word("declare");
            if (acceptWord("option")) {
                qname();
                stringLiteral();
            } else {
                word("variable");
                String name = variable();
                expect(":=");
                Expr e = exprSingle();
                m_globals.put(name, e.eval(new Ctx(null, 0, 0, new HashMap<>(m_globals))));
            }
            expect(";");
        }
        Expr main = expr();
        skip();
        if (m_pos < m_text.length()) {
            throw error("unexpected text");
        }
        List<Object> result = main.eval(new Ctx(null, 0, 0, new HashMap<>(m_globals)));
        StringBuilder out = new StringBuilder();
        boolean lastAtomic = false;
        for (Object item : result) {
            boolean atomic = !(item instanceof Node);
            if (atomic && lastAtomic) {
                out.append(' ');
            }
            out.append(atomic ? string(item) : serialize((Node) item));
            lastAtomic = atomic;
        }
        return out.toString();
    }

    // ---- evaluation context and expressions ----

    private static final class Ctx {
        final Object m_item;
        final int m_position;
        final int m_size;
        final Map<String, List<Object>> m_vars;

        Ctx(Object item, int position, int size, Map<String, List<Object>> vars) {
            m_item = item;
            m_position = position;
            m_size = size;
            m_vars = vars;
        }

        Ctx with(Object item, int position, int size) {
            return new Ctx(item, position, size, m_vars);
        }

        Ctx bind(String name, List<Object> value) {
            Map<String, List<Object>> vars = new HashMap<>(m_vars);
            vars.put(name, value);
            return new Ctx(m_item, m_position, m_size, vars);
        }
    }

    private interface Expr {
        List<Object> eval(Ctx c) throws Failure;
    }

    private static List<Object> one(Object o) {
        List<Object> l = new ArrayList<>(1);
        l.add(o);
        return l;
    }

    // ---- parser ----

    private Failure error(String what) {
        return new Failure(what + " at " + m_pos + ": " + m_text.substring(m_pos, Math.min(m_text.length(), m_pos + 40)));
    }

    private void skip() {
        while (m_pos < m_text.length()) {
            if (Character.isWhitespace(m_text.charAt(m_pos))) {
                m_pos++;
            } else if (m_text.startsWith("(:", m_pos)) {
                int end = m_text.indexOf(":)", m_pos);
                m_pos = end < 0 ? m_text.length() : end + 2;
            } else {
                break;
            }
        }
    }

    private boolean peek(String s) {
        skip();
        return m_text.startsWith(s, m_pos);
    }

    private boolean accept(String s) {
        if (peek(s)) {
            m_pos += s.length();
            return true;
        }
        return false;
    }

    private void expect(String s) throws Failure {
        if (!accept(s)) {
            throw error("expected '" + s + "'");
        }
    }

    private static boolean nameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.';
    }

    private boolean peekWord(String w) {
        skip();
        int end = m_pos + w.length();
        return m_text.startsWith(w, m_pos) && (end >= m_text.length() || !nameChar(m_text.charAt(end)) && m_text.charAt(end) != ':'
                || end + 1 < m_text.length() && m_text.charAt(end) == ':' && m_text.charAt(end + 1) == ':');
    }

    private boolean acceptWord(String w) {
        if (peekWord(w)) {
            m_pos += w.length();
            return true;
        }
        return false;
    }

    private void word(String w) throws Failure {
        if (!acceptWord(w)) {
            throw error("expected " + w);
        }
    }

    private String ncname() throws Failure {
        skip();
        int start = m_pos;
        while (m_pos < m_text.length() && nameChar(m_text.charAt(m_pos)) && !(m_pos == start && m_text.charAt(m_pos) == '.')) {
            m_pos++;
        }
        if (start == m_pos || !Character.isLetter(m_text.charAt(start)) && m_text.charAt(start) != '_') {
            m_pos = start;
            throw error("expected a name");
        }
        return m_text.substring(start, m_pos);
    }

    private String qname() throws Failure {
        String name = ncname();
        if (m_pos + 1 < m_text.length() && m_text.charAt(m_pos) == ':' && m_text.charAt(m_pos + 1) != ':'
                && m_text.charAt(m_pos + 1) != '=') {
            m_pos++;
            name = name + ":" + ncname();
        }
        return name;
    }

    private String variable() throws Failure {
        expect("$");
        return qname();
    }

    private String stringLiteral() throws Failure {
        skip();
        char q = m_pos < m_text.length() ? m_text.charAt(m_pos) : 0;
        if (q != '"' && q != '\'') {
            throw error("expected a string");
        }
        StringBuilder b = new StringBuilder();
        for (m_pos++; ; m_pos++) {
            if (m_pos >= m_text.length()) {
                throw error("unterminated string");
            }
            char c = m_text.charAt(m_pos);
            if (c == q) {
                if (m_pos + 1 < m_text.length() && m_text.charAt(m_pos + 1) == q) {
                    b.append(q);
                    m_pos++;
                    continue;
                }
                m_pos++;
                return entities(b.toString());
            }
            b.append(c);
        }
    }

    private static String entities(String s) {
        // Only the five predefined entity references are decoded, in string literals and in
        // constructor text alike. Numeric character references of the form "&#...;" are left as
        // they stand, while XQuery expands those too.
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private Expr expr() throws Failure {
        List<Expr> items = new ArrayList<>();
        items.add(exprSingle());
        while (accept(",")) {
            items.add(exprSingle());
        }
        if (items.size() == 1) {
            return items.get(0);
        }
        return c -> {
            List<Object> r = new ArrayList<>();
            for (Expr e : items) {
                r.addAll(e.eval(c));
            }
            return r;
        };
    }

    private Expr exprSingle() throws Failure {
        if (peekWord("for") || peekWord("let")) {
            return flwor();
        }
        if (peekWord("some") || peekWord("every")) {
            boolean some = acceptWord("some");
            if (!some) {
                word("every");
            }
            String v = variable();
            word("in");
            Expr in = exprSingle();
            word("satisfies");
            Expr test = exprSingle();
            return c -> {
                for (Object item : in.eval(c)) {
                    if (ebv(test.eval(c.bind(v, one(item)))) == some) {
                        return one(some);
                    }
                }
                return one(!some);
            };
        }
        return or();
    }

    private interface Clause {
        List<Ctx> apply(List<Ctx> tuples) throws Failure;
    }

    private Expr flwor() throws Failure {
        List<Clause> clauses = new ArrayList<>();
        while (peekWord("for") || peekWord("let")) {
            if (acceptWord("for")) {
                do {
                    String v = variable();
                    String score = acceptWord("score") ? variable() : null;
                    word("in");
                    Expr in = exprSingle();
                    clauses.add(tuples -> {
                        List<Ctx> out = new ArrayList<>();
                        for (Ctx t : tuples) {
                            for (Object item : in.eval(t)) {
                                Ctx b = t.bind(v, one(item));
                                out.add(score == null ? b : b.bind(score, one(score(item))));
                            }
                        }
                        return out;
                    });
                } while (accept(","));
            } else {
                word("let");
                do {
                    String v = variable();
                    expect(":=");
                    Expr value = exprSingle();
                    clauses.add(tuples -> {
                        List<Ctx> out = new ArrayList<>();
                        for (Ctx t : tuples) {
                            out.add(t.bind(v, value.eval(t)));
                        }
                        return out;
                    });
                } while (accept(","));
            }
        }
        Expr where = acceptWord("where") ? exprSingle() : null;
        Expr orderBy = null;
        boolean descending = false;
        if (acceptWord("order")) {
            word("by");
            orderBy = exprSingle();
            descending = acceptWord("descending");
            if (!descending) {
                acceptWord("ascending");
            }
        }
        word("return");
        Expr ret = exprSingle();
        Expr order = orderBy;
        boolean desc = descending;
        return c -> {
            List<Ctx> tuples = new ArrayList<>(List.of(c));
            for (Clause clause : clauses) {
                tuples = clause.apply(tuples);
            }
            if (where != null) {
                List<Ctx> kept = new ArrayList<>();
                for (Ctx t : tuples) {
                    if (ebv(where.eval(t))) {
                        kept.add(t);
                    }
                }
                tuples = kept;
            }
            if (order != null) {
                Map<Ctx, Object> keys = new IdentityHashMap<>();
                for (Ctx t : tuples) {
                    List<Object> k = atomize(order.eval(t));
                    keys.put(t, k.isEmpty() ? null : k.get(0));
                }
                List<Ctx> sorted = new ArrayList<>(tuples);
                sorted.sort((a, b) -> {
                    int r = compareKeys(keys.get(a), keys.get(b));
                    return desc ? -r : r;
                });
                tuples = sorted;
            }
            List<Object> r = new ArrayList<>();
            for (Ctx t : tuples) {
                r.addAll(ret.eval(t));
            }
            return r;
        };
    }

    private static int compareKeys(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Double && b instanceof Double) {
            return ((Double) a).compareTo((Double) b);
        }
        return string(a).compareTo(string(b));
    }

    private Expr or() throws Failure {
        Expr a = and();
        while (acceptWord("or")) {
            Expr l = a;
            Expr r = and();
            a = c -> one(ebv(l.eval(c)) || ebv(r.eval(c)));
        }
        return a;
    }

    private Expr and() throws Failure {
        Expr a = comparison();
        while (acceptWord("and")) {
            Expr l = a;
            Expr r = comparison();
            a = c -> one(ebv(l.eval(c)) && ebv(r.eval(c)));
        }
        return a;
    }

    private Expr comparison() throws Failure {
        Expr left = ftContains();
        for (String op : new String[] {"!=", "<=", ">=", "=", "<", ">"}) {
            if (peek(op) && !(op.equals("<") && peekConstructor())) {
                m_pos += op.length();
                Expr right = ftContains();
                return c -> one(generalCompare(atomize(left.eval(c)), atomize(right.eval(c)), op));
            }
        }
        return left;
    }

    private boolean peekConstructor() {
        return m_pos + 1 < m_text.length() && Character.isLetter(m_text.charAt(m_pos + 1));
    }

    private Expr ftContains() throws Failure {
        Expr source = path();
        if (!acceptWord("ftcontains")) {
            return source;
        }
        FtSel selection = ftOr();
        return c -> {
            for (Object item : source.eval(c)) {
                if (item instanceof Node) {
                    List<String> words = words(text((Node) item));
                    int[] hits = new int[1];
                    if (selection.match(words, hits)) {
                        Node doc = documentOf((Node) item);
                        m_hits.merge(doc, hits[0], Integer::sum);
                        return one(true);
                    }
                }
            }
            return one(false);
        };
    }

    // ---- full text ----

    private interface FtSel {
        boolean match(List<String> words, int[] hits);
    }

    private FtSel ftOr() throws Failure {
        FtSel a = ftAnd();
        while (acceptWord("ftor")) {
            FtSel l = a;
            FtSel r = ftAnd();
            a = (w, h) -> l.match(w, h) | r.match(w, h);
        }
        return a;
    }

    private FtSel ftAnd() throws Failure {
        FtSel a = ftUnary();
        while (acceptWord("ftand")) {
            FtSel l = a;
            FtSel r = ftUnary();
            a = (w, h) -> l.match(w, h) && r.match(w, h);
        }
        return a;
    }

    private FtSel ftUnary() throws Failure {
        if (acceptWord("ftnot")) {
            FtSel s = ftUnary();
            return (w, h) -> !s.match(w, new int[1]);
        }
        if (accept("(")) {
            FtSel s = ftOr();
            expect(")");
            return withOptions(s, null);
        }
        String phrase = stringLiteral();
        return withOptions(null, phrase);
    }

    /** Reads the match options of a phrase (or of a parenthesized selection, whose phrases take them). */
    private FtSel withOptions(FtSel group, String phrase) throws Failure {
        boolean stemming = false;
        boolean wildcards = false;
        String anchor = null;
        while (true) {
            if (acceptWord("with")) {
                if (acceptWord("stemming")) {
                    stemming = true;
                } else {
                    word("wildcards");
                    wildcards = true;
                }
            } else if (acceptWord("without")) {
                word("stemming");
                stemming = false;
            } else if (acceptWord("entire")) {
                word("content");
                anchor = "entire";
            } else if (acceptWord("at")) {
                anchor = acceptWord("start") ? "start" : null;
                if (anchor == null) {
                    word("end");
                    anchor = "end";
                }
            } else {
                break;
            }
        }
        if (group != null) {
            return group;
        }
        List<Pattern> terms = new ArrayList<>();
        for (String w : phraseWords(phrase, wildcards)) {
            terms.add(Pattern.compile(wildcards ? w : Pattern.quote(stemming ? stem(w) : w), Pattern.CASE_INSENSITIVE));
        }
        boolean stem = stemming && !wildcards;
        String at = anchor;
        return (words, hits) -> {
            if (terms.isEmpty()) {
                return false;
            }
            int found = 0;
            for (int i = 0; i + terms.size() <= words.size(); i++) {
                boolean all = true;
                for (int j = 0; j < terms.size() && all; j++) {
                    String w = stem ? stem(words.get(i + j)) : words.get(i + j);
                    all = terms.get(j).matcher(w).matches();
                }
                if (all && (at == null || at.equals("start") && i == 0 || at.equals("end") && i + terms.size() == words.size()
                        || at.equals("entire") && i == 0 && terms.size() == words.size())) {
                    found++;
                }
            }
            hits[0] += found;
            return found > 0;
        };
    }

    private static List<String> phraseWords(String phrase, boolean wildcards) {
        List<String> list = new ArrayList<>();
        for (String w : phrase.trim().split("\\s+")) {
            if (!w.isEmpty()) {
                list.add(wildcards ? w : w.replaceAll("[^\\p{L}\\p{N}]", "").toLowerCase(Locale.ROOT));
            }
        }
        list.removeIf(String::isEmpty);
        return list;
    }

    /** The text of a node, its text nodes joined by spaces (element boundaries part words). */
    static String text(Node node) {
        StringBuilder b = new StringBuilder();
        appendText(node, b);
        return b.toString();
    }

    private static void appendText(Node node, StringBuilder b) {
        if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.ATTRIBUTE_NODE) {
            b.append(node.getNodeValue()).append(' ');
        }
        for (Node k = node.getFirstChild(); k != null; k = k.getNextSibling()) {
            appendText(k, b);
        }
    }

    /** The words of a text: runs of letters and digits, in lower case. */
    static List<String> words(String text) {
        List<String> list = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) {
                list.add(w);
            }
        }
        return list;
    }

    static String stem(String word) {
        String w = word.toLowerCase(Locale.ROOT);
        for (String ending : new String[] {"ing", "ed", "es", "s"}) {
            if (w.endsWith(ending) && w.length() - ending.length() >= 3) {
                return w.substring(0, w.length() - ending.length());
            }
        }
        return w;
    }

    private static Node documentOf(Node n) {
        Node d = n;
        while (d.getParentNode() != null && d.getParentNode().getNodeType() == Node.ELEMENT_NODE) {
            d = d.getParentNode();
        }
        return d;
    }

    private double score(Object item) {
        Integer hits = item instanceof Node ? m_hits.get(documentOf((Node) item)) : null;
        return hits == null ? 0 : hits / (hits + 1.0);
    }

    // ---- paths ----

    private Expr path() throws Failure {
        if (peek("/") && !peek("/>")) {
            // A path that starts at the root with "/" or "//" is rejected here, whereas XQuery
            // accepts such paths and resolves them from the root of the context node's tree.
            throw error("paths from the root are not supported");
        }
        Expr current = step(null, false);
        while (true) {
            if (accept("//")) {
                current = step(current, true);
            } else if (peek("/") && !peek("/>")) {
                m_pos++;
                current = step(current, false);
            } else {
                return current;
            }
        }
    }

    /** A step from the base (null: the first step of a path, any primary); descendant after "//". */
    private Expr step(Expr base, boolean descendant) throws Failure {
        Expr step = base != null || isAxisStep() ? axisStep(base, descendant) : primary();
        while (accept("[")) {
            Expr predicate = expr();
            expect("]");
            Expr s = step;
            step = c -> {
                List<Object> in = s.eval(c);
                List<Object> out = new ArrayList<>();
                for (int i = 0; i < in.size(); i++) {
                    List<Object> p = predicate.eval(c.with(in.get(i), i + 1, in.size()));
                    if (p.size() == 1 && p.get(0) instanceof Double ? ((Double) p.get(0)).intValue() == i + 1 : ebv(p)) {
                        out.add(in.get(i));
                    }
                }
                return out;
            };
        }
        return step;
    }

    private boolean isAxisStep() {
        skip();
        if (peek("@") || peek("*") || peekWord("descendant") || peekWord("child")) {
            return true;
        }
        if (peek(".") && !(m_pos + 1 < m_text.length() && Character.isDigit(m_text.charAt(m_pos + 1)))) {
            return true;
        }
        int save = m_pos;
        try {
            String name = qname();
            boolean call = peek("(");
            return !call && !isKeyword(name);
        } catch (Failure e) {
            return false;
        } finally {
            m_pos = save;
        }
    }

    private static boolean isKeyword(String name) {
        return List.of("return", "and", "or", "in", "satisfies", "ftcontains", "order", "where", "let", "for",
                "ftand", "ftor", "ftnot", "with", "without", "ascending", "descending", "score").contains(name);
    }

    private Expr axisStep(Expr base, boolean descendantFromBase) throws Failure {
        Function<Node, List<Node>> select;
        if (accept("@")) {
            String name = ncname();
            select = n -> {
                List<Node> r = new ArrayList<>();
                if (n instanceof Element && ((Element) n).hasAttribute(name)) {
                    r.add(((Element) n).getAttributeNode(name));
                }
                return r;
            };
        } else if (peek(".") && !peek("..")) {
            m_pos++;
            select = n -> new ArrayList<>(List.of(n));
        } else {
            boolean descendant = false;
            if (acceptWord("descendant")) {
                expect("::");
                descendant = true;
            } else if (acceptWord("child")) {
                expect("::");
            }
            String name = accept("*") ? "*" : ncname();
            boolean desc = descendant;
            select = n -> {
                List<Node> r = new ArrayList<>();
                collect(n, name, desc, r);
                return r;
            };
        }
        Function<Node, List<Node>> sel = select;
        return c -> {
            List<Object> context = base == null ? (c.m_item == null ? List.of() : one(c.m_item)) : base.eval(c);
            List<Object> out = new ArrayList<>();
            Map<Node, Boolean> seen = new IdentityHashMap<>();
            for (Object item : context) {
                if (!(item instanceof Node)) {
                    throw new Failure("a path step on an atomic value");
                }
                List<Node> from = new ArrayList<>();
                from.add((Node) item);
                if (descendantFromBase) {
                    descendants((Node) item, from);
                }
                for (Node f : from) {
                    for (Node n : sel.apply(f)) {
                        if (seen.put(n, Boolean.TRUE) == null) {
                            out.add(n);
                        }
                    }
                }
            }
            return out;
        };
    }

    private static void collect(Node n, String name, boolean descendant, List<Node> out) {
        for (Node k = n.getFirstChild(); k != null; k = k.getNextSibling()) {
            if (k.getNodeType() == Node.ELEMENT_NODE) {
                if (name.equals("*") || name.equals(k.getNodeName())) {
                    out.add(k);
                }
                if (descendant) {
                    collect(k, name, true, out);
                }
            }
        }
    }

    private static void descendants(Node n, List<Node> out) {
        for (Node k = n.getFirstChild(); k != null; k = k.getNextSibling()) {
            if (k.getNodeType() == Node.ELEMENT_NODE) {
                out.add(k);
                descendants(k, out);
            }
        }
    }

    // ---- primaries ----

    private Expr primary() throws Failure {
        skip();
        if (m_pos >= m_text.length()) {
            throw error("expected an expression");
        }
        char ch = m_text.charAt(m_pos);
        if (ch == '"' || ch == '\'') {
            String s = stringLiteral();
            return c -> one(s);
        }
        if (Character.isDigit(ch) || ch == '-' && m_pos + 1 < m_text.length() && Character.isDigit(m_text.charAt(m_pos + 1))) {
            int start = m_pos++;
            while (m_pos < m_text.length() && (Character.isDigit(m_text.charAt(m_pos)) || m_text.charAt(m_pos) == '.')) {
                m_pos++;
            }
            double d = Double.parseDouble(m_text.substring(start, m_pos));
            return c -> one(d);
        }
        if (ch == '$') {
            String v = variable();
            return c -> {
                List<Object> value = c.m_vars.get(v);
                if (value == null) {
                    throw new Failure("unknown variable $" + v);
                }
                return value;
            };
        }
        if (ch == '(') {
            m_pos++;
            if (accept(")")) {
                return c -> new ArrayList<>();
            }
            Expr e = expr();
            expect(")");
            return e;
        }
        if (ch == '<') {
            return constructor();
        }
        String name = qname();
        expect("(");
        List<Expr> args = new ArrayList<>();
        if (!accept(")")) {
            do {
                args.add(exprSingle());
            } while (accept(","));
            expect(")");
        }
        return function(name, args);
    }

    private Expr function(String name, List<Expr> args) throws Failure {
        switch (name + "/" + args.size()) {
            case "collection/1":
                return c -> {
                    List<Object> r = new ArrayList<>();
                    for (Object n : atomize(args.get(0).eval(c))) {
                        List<Node> docs = m_collections.apply(string(n));
                        if (docs == null) {
                            throw new Failure("no collection " + string(n));
                        }
                        m_documentsSearched += docs.size();
                        r.addAll(docs);
                    }
                    return r;
                };
            case "subsequence/2":
            case "subsequence/3":
                return c -> {
                    List<Object> in = args.get(0).eval(c);
                    int start = (int) Math.round(number(args.get(1).eval(c)));
                    int length = args.size() == 3 ? (int) Math.round(number(args.get(2).eval(c))) : in.size();
                    List<Object> out = new ArrayList<>();
                    for (int i = Math.max(1, start); i < start + length && i <= in.size(); i++) {
                        out.add(in.get(i - 1));
                    }
                    return out;
                };
            case "string/0":
                return c -> one(c.m_item == null ? "" : string(c.m_item));
            case "string/1":
                return c -> {
                    List<Object> v = args.get(0).eval(c);
                    return one(v.isEmpty() ? "" : string(v.get(0)));
                };
            case "local-name/0":
                // getNodeName returns the prefixed name, so an element named a:b gives "a:b" here
                // and in the one-argument form below. XQuery's local-name() gives only "b".
                return c -> one(c.m_item instanceof Node ? ((Node) c.m_item).getNodeName() : "");
            case "local-name/1":
                return c -> {
                    List<Object> v = args.get(0).eval(c);
                    return one(v.isEmpty() || !(v.get(0) instanceof Node) ? "" : ((Node) v.get(0)).getNodeName());
                };
            case "not/1":
                return c -> one(!ebv(args.get(0).eval(c)));
            case "count/1":
                return c -> one((double) args.get(0).eval(c).size());
            case "starts-with/2":
            case "ends-with/2":
                boolean starts = name.equals("starts-with");
                return c -> {
                    List<Object> a = atomize(args.get(0).eval(c));
                    List<Object> b = atomize(args.get(1).eval(c));
                    String s = a.isEmpty() ? "" : string(a.get(0));
                    String p = b.isEmpty() ? "" : string(b.get(0));
                    return one(starts ? s.startsWith(p) : s.endsWith(p));
                };
            case "xs:dateTime/1":
                return c -> {
                    List<Object> v = atomize(args.get(0).eval(c));
                    try {
                        // LocalDateTime.parse accepts no timezone, so a value that ends in Z or in
                        // an offset raises Failure here. xs:dateTime accepts an optional timezone.
                        return one(LocalDateTime.parse(string(v.get(0))));
                    } catch (RuntimeException e) {
                        throw new Failure("not a dateTime: " + v);
                    }
                };
            case "dsearch:get-score/1":
                return c -> {
                    List<Object> v = args.get(0).eval(c);
                    return one(v.isEmpty() ? 0d : score(v.get(0)));
                };
            case "xhive:highlight/1":
                return c -> m_returnText ? args.get(0).eval(c) : new ArrayList<>();
            case "dsearch:compute-facets/3":
                return c -> computeFacets(args.get(0).eval(c), args.get(1).eval(c), args.get(2).eval(c), c);
            default:
                throw error("unknown function " + name + "#" + args.size());
        }
    }

    // ---- constructors ----

    private Expr constructor() throws Failure {
        expect("<");
        String name = qname();
        Map<String, List<Object>> attributes = new LinkedHashMap<>();
        while (true) {
            skip();
            if (accept("/>")) {
                return element(name, attributes, new ArrayList<>());
            }
            if (accept(">")) {
                break;
            }
            String attr = qname();
            expect("=");
            skip();
            char q = m_text.charAt(m_pos++);
            attributes.put(attr, content(String.valueOf(q)));
        }
        List<Object> content = content("</");
        expect("</");
        if (!qname().equals(name)) {
            throw error("mismatched end tag");
        }
        expect(">");
        return element(name, attributes, content);
    }

    /** Text, nested constructors and enclosed expressions up to the terminator (left unread for "&lt;/"). */
    private List<Object> content(String end) throws Failure {
        List<Object> parts = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        while (true) {
            if (m_pos >= m_text.length()) {
                throw error("unterminated constructor");
            }
            if (m_text.startsWith(end, m_pos)) {
                if (!end.equals("</")) {
                    m_pos += end.length();
                }
                break;
            }
            char ch = m_text.charAt(m_pos);
            if (ch == '{' && m_text.startsWith("{{", m_pos) || ch == '}' && m_text.startsWith("}}", m_pos)) {
                text.append(ch);
                m_pos += 2;
            } else if (ch == '{') {
                m_pos++;
                parts.add(text.toString());
                text.setLength(0);
                parts.add(expr());
                expect("}");
            } else if (ch == '<' && end.equals("</")) {
                parts.add(text.toString());
                text.setLength(0);
                parts.add(constructor());
            } else {
                text.append(ch);
                m_pos++;
            }
        }
        parts.add(text.toString());
        return parts;
    }

    private Expr element(String name, Map<String, List<Object>> attributes, List<Object> content) {
        return c -> {
            Element e = m_out.createElement(name);
            for (Map.Entry<String, List<Object>> a : attributes.entrySet()) {
                StringBuilder value = new StringBuilder();
                for (Object part : a.getValue()) {
                    if (part instanceof String) {
                        value.append(entities((String) part));
                    } else {
                        List<Object> v = atomize(((Expr) part).eval(c));
                        for (int i = 0; i < v.size(); i++) {
                            value.append(i > 0 ? " " : "").append(string(v.get(i)));
                        }
                    }
                }
                e.setAttribute(a.getKey(), value.toString());
            }
            for (Object part : content) {
                if (part instanceof String) {
                    if (!((String) part).isBlank()) {
                        e.appendChild(m_out.createTextNode(entities((String) part)));
                    }
                    continue;
                }
                boolean lastAtomic = false;
                for (Object item : ((Expr) part).eval(c)) {
                    if (item instanceof Attr) {
                        e.setAttribute(((Attr) item).getName(), ((Attr) item).getValue());
                    } else if (item instanceof Node) {
                        e.appendChild(m_out.importNode((Node) item, true));
                        lastAtomic = false;
                    } else {
                        e.appendChild(m_out.createTextNode((lastAtomic ? " " : "") + string(item)));
                        lastAtomic = true;
                    }
                }
            }
            return one(e);
        };
    }

    // ---- facets ----

    /**
     * For each facet definition ({@code <facet name='n'><attribute path='p'/>...[sub-facet]</facet>}),
     * groups the documents by the values at its paths: {@code <facet name='n'><value name='v'
     * count='c'>[sub-facets]</value>...</facet>}, most frequent first, at most the config's
     * maxResults values.
     */
    private List<Object> computeFacets(List<Object> definitions, List<Object> documents, List<Object> config, Ctx c)
            throws Failure {
        int max = Integer.MAX_VALUE;
        for (Object o : config) {
            if (o instanceof Element) {
                List<Node> m = new ArrayList<>();
                collect((Node) o, "maxResults", false, m);
                if (!m.isEmpty()) {
                    max = Integer.parseInt(m.get(0).getTextContent().trim());
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Object d : definitions) {
            out.add(facet((Element) d, documents, max, c));
        }
        return out;
    }

    private Element facet(Element definition, List<Object> documents, int max, Ctx c) throws Failure {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        Element sub = null;
        for (Node k = definition.getFirstChild(); k != null; k = k.getNextSibling()) {
            if (k.getNodeName().equals("facet")) {
                sub = (Element) k;
            } else if (k.getNodeName().equals("attribute")) {
                XQueryEngine path = new XQueryEngine(((Element) k).getAttribute("path"), m_collections, false);
                Expr e = path.path();
                for (Object doc : documents) {
                    for (Object v : atomize(e.eval(c.with(doc, 1, 1)))) {
                        List<Object> g = groups.computeIfAbsent(string(v), x -> new ArrayList<>());
                        if (!g.contains(doc)) {
                            g.add(doc);
                        }
                    }
                }
            }
        }
        List<Map.Entry<String, List<Object>>> sorted = new ArrayList<>(groups.entrySet());
        sorted.sort((a, b) -> a.getValue().size() != b.getValue().size() ? b.getValue().size() - a.getValue().size()
                : a.getKey().compareTo(b.getKey()));
        Element facet = m_out.createElement("facet");
        facet.setAttribute("name", definition.getAttribute("name"));
        for (Map.Entry<String, List<Object>> g : sorted.subList(0, Math.min(max, sorted.size()))) {
            Element value = m_out.createElement("value");
            value.setAttribute("name", g.getKey());
            value.setAttribute("count", String.valueOf(g.getValue().size()));
            if (sub != null) {
                value.appendChild(facet(sub, g.getValue(), max, c));
            }
            facet.appendChild(value);
        }
        return facet;
    }

    // ---- values ----

    private static List<Object> atomize(List<Object> items) {
        List<Object> out = new ArrayList<>(items.size());
        for (Object o : items) {
            out.add(o instanceof Node ? ((Node) o).getTextContent() : o);
        }
        return out;
    }

    private static boolean ebv(List<Object> items) throws Failure {
        if (items.isEmpty()) {
            return false;
        }
        Object first = items.get(0);
        if (first instanceof Node) {
            return true;
        }
        if (items.size() > 1) {
            throw new Failure("no boolean value of a sequence of atomic values");
        }
        if (first instanceof Boolean) {
            return (Boolean) first;
        }
        if (first instanceof Double) {
            return (Double) first != 0 && !((Double) first).isNaN();
        }
        return !string(first).isEmpty();
    }

    private static double number(List<Object> items) throws Failure {
        List<Object> a = atomize(items);
        try {
            return a.isEmpty() ? Double.NaN : a.get(0) instanceof Double ? (Double) a.get(0) : Double.parseDouble(string(a.get(0)).trim());
        } catch (NumberFormatException e) {
            throw new Failure("not a number: " + a.get(0));
        }
    }

    static String string(Object o) {
        if (o instanceof Node) {
            return ((Node) o).getTextContent();
        }
        if (o instanceof Double) {
            double d = (Double) o;
            return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return String.valueOf(o);
    }

    /** Whether some pair of the two sequences compares true; a text compared with a number or date is read as one. */
    private static boolean generalCompare(List<Object> left, List<Object> right, String op) {
        for (Object a : left) {
            for (Object b : right) {
                Integer c = compareValues(a, b);
                if (c != null && (op.equals("=") ? c == 0 : op.equals("!=") ? c != 0 : op.equals("<") ? c < 0
                        : op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Integer compareValues(Object a, Object b) {
        try {
            if (a instanceof Double || b instanceof Double) {
                return Double.compare(toDouble(a), toDouble(b));
            }
            if (a instanceof LocalDateTime || b instanceof LocalDateTime) {
                return toDateTime(a).compareTo(toDateTime(b));
            }
            if (a instanceof Boolean || b instanceof Boolean) {
                return Boolean.compare(Boolean.parseBoolean(string(a).trim()), Boolean.parseBoolean(string(b).trim()));
            }
            return string(a).compareTo(string(b));
        } catch (RuntimeException e) {
            // A value that cannot be read as the other side's type leaves the pair with no result,
            // so no operator is true for it, not even "!=". XQuery instead raises an error when
            // untyped text cannot be cast to a number or a date.
            return null;
        }
    }

    private static double toDouble(Object o) {
        return o instanceof Double ? (Double) o : Double.parseDouble(string(o).trim());
    }

    private static LocalDateTime toDateTime(Object o) {
        // As in xs:dateTime above, text carrying a timezone cannot be parsed here. The comparison
        // then fails, and compareValues treats that pair as not comparable.
        return o instanceof LocalDateTime ? (LocalDateTime) o : LocalDateTime.parse(string(o).trim());
    }

    private static String serialize(Node node) throws Failure {
        if (node instanceof Attr) {
            // An attribute node at the top of the result is written as its bare value. XQuery
            // serialization raises an error for a lone attribute node instead.
            return ((Attr) node).getValue();
        }
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(w));
            return w.toString();
        } catch (Exception e) {
            throw new Failure(e.toString());
        }
    }
}
