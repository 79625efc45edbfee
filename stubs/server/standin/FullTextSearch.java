// Stands in for the repository server's full-text engine as DQL reaches it: the SEARCH DOCUMENT CONTAINS and SEARCH TOPIC clauses.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * A full-text condition of a DQL query, matched against the indexed document of an object (see
 * {@link XQueryOps}): its stored values and the text of its content. Words and "phrases" match
 * case-insensitively as whole words (a phrase: words in a row) anywhere in the document; AND
 * (also implicit between terms), OR, NOT and parentheses combine them. A topic (SEARCH TOPIC) may
 * also name elements of the document (zones, e.g. an attribute): {@code x<IN>zone} holds when x
 * matches within some element named zone, {@code (zone<CONTAINS>"v")}, {@code <STARTS>},
 * {@code <ENDS>} test the words of such an element, {@code (zone>5)} (also &lt; = &gt;= &lt;=)
 * compares its value, numerically when both are numbers; the operators may be written {@code <AND>},
 * {@code <OR>}, {@code <NOT>}. The number of matched terms is the hit count (the score).
 */
final class FullTextSearch {
    interface Condition {
        /** The number of matched terms in the node, or -1 when the condition does not hold. */
        int hits(Node node);
    }

    private final String m_text;
    private final List<String> m_tokens = new ArrayList<>();
    private int m_pos;

    private FullTextSearch(String text) throws Fault {
        m_text = text;
        for (int i = 0; i < text.length(); ) {
            char c = text.charAt(i);
            int j = i + 1;
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            if (c == '"') {
                j = text.indexOf('"', i + 1);
                if (j < 0) {
                    throw fault("unterminated phrase");
                }
                j++;
            } else if (c == '<' && text.indexOf('>', i) > i && text.substring(i + 1, text.indexOf('>', i)).matches("[A-Za-z]+")) {
                j = text.indexOf('>', i) + 1;
            } else if ((c == '<' || c == '>') && i + 1 < text.length() && text.charAt(i + 1) == '=') {
                j = i + 2;
            } else if ("()<>=".indexOf(c) < 0) {
                while (j < text.length() && !Character.isWhitespace(text.charAt(j)) && "()<>=\"".indexOf(text.charAt(j)) < 0) {
                    j++;
                }
            }
            m_tokens.add(text.substring(i, j));
            i = j;
        }
    }

    static Condition parse(String text) throws Fault {
        FullTextSearch s = new FullTextSearch(text);
        Condition c = s.or();
        if (s.m_pos < s.m_tokens.size()) {
            throw s.fault("near " + s.m_tokens.get(s.m_pos));
        }
        return c;
    }

    private Fault fault(String what) {
        return new Fault("DM_QUERY_E_SYNTAX", m_text, what);
    }

    private String peek() {
        return m_pos < m_tokens.size() ? m_tokens.get(m_pos) : "";
    }

    private boolean accept(String... words) {
        for (String w : words) {
            if (peek().equalsIgnoreCase(w)) {
                m_pos++;
                return true;
            }
        }
        return false;
    }

    private Condition or() throws Fault {
        Condition a = and();
        while (accept("OR", "<OR>")) {
            Condition l = a;
            Condition r = and();
            a = n -> Math.max(l.hits(n), r.hits(n));
        }
        return a;
    }

    private Condition and() throws Fault {
        Condition a = not();
        while (accept("AND", "<AND>") || !peek().isEmpty() && !peek().equals(")") && !peek().equalsIgnoreCase("OR")
                && !peek().equalsIgnoreCase("<OR>")) {
            Condition l = a;
            Condition r = not();
            a = n -> {
                int x = l.hits(n);
                int y = x < 0 ? -1 : r.hits(n);
                return y < 0 ? -1 : x + y;
            };
        }
        return a;
    }

    private Condition not() throws Fault {
        if (accept("NOT", "<NOT>")) {
            Condition c = not();
            return n -> c.hits(n) < 0 ? 0 : -1;
        }
        Condition c = primary();
        while (accept("<IN>")) {
            c = within(word(), c);
        }
        return c;
    }

    /** The best hit count of the condition within the elements named zone. */
    private static Condition within(String zone, Condition inner) {
        return n -> {
            int best = -1;
            for (Node e : elements(n, zone)) {
                best = Math.max(best, inner.hits(e));
            }
            return best;
        };
    }

    /** The value of a zone condition: a quoted phrase or a word. */
    private String value() throws Fault {
        String value = peek().startsWith("\"") ? peek().substring(1, peek().length() - 1) : word();
        if (peek().startsWith("\"")) {
            m_pos++;
        }
        return value;
    }

    private String word() throws Fault {
        String t = peek();
        if (t.isEmpty() || t.startsWith("\"") || "()<>=".contains(t.substring(0, 1))) {
            throw fault(t.isEmpty() ? "unexpected end" : "near " + t);
        }
        m_pos++;
        return t;
    }

    private Condition primary() throws Fault {
        if (accept("(")) {
            Condition c = or();
            if (!accept(")")) {
                throw fault("missing )");
            }
            return c;
        }
        if (peek().startsWith("\"")) {
            String phrase = peek().substring(1, peek().length() - 1);
            m_pos++;
            return term(phrase, null);
        }
        String w = word();
        String op = peek().toUpperCase();
        if (List.of("<CONTAINS>", "<STARTS>", "<ENDS>").contains(op)) {
            m_pos++;
            return within(w, term(value(), op));
        }
        if (List.of("=", "<", ">", "<=", ">=").contains(op)) {
            m_pos++;
            String value = value();
            return n -> {
                for (Node e : elements(n, w)) {
                    if (compare(e.getTextContent().trim(), value, op)) {
                        return 1;
                    }
                }
                return -1;
            };
        }
        return term(w, null);
    }

    private static boolean compare(String a, String b, String op) {
        int c;
        try {
            c = Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            c = a.compareToIgnoreCase(b);
        }
        switch (op) {
            case "=": return c == 0;
            case "<": return c < 0;
            case ">": return c > 0;
            case "<=": return c <= 0;
            default: return c >= 0;
        }
    }

    /** A word or phrase: anywhere in the node's words (op null), at their start or end, or within them. */
    private static Condition term(String phrase, String op) {
        List<String> terms = XQueryEngine.words(phrase);
        return n -> {
            List<String> words = XQueryEngine.words(XQueryEngine.text(n));
            int hits = 0;
            for (int i = 0; !terms.isEmpty() && i + terms.size() <= words.size(); i++) {
                if (words.subList(i, i + terms.size()).equals(terms) && (op == null || op.equals("<CONTAINS>")
                        || op.equals("<STARTS>") && i == 0 || op.equals("<ENDS>") && i + terms.size() == words.size())) {
                    hits++;
                }
            }
            return hits > 0 ? hits : -1;
        };
    }

    private static List<Node> elements(Node n, String name) {
        List<Node> out = new ArrayList<>();
        collect(n, name, out);
        return out;
    }

    private static void collect(Node n, String name, List<Node> out) {
        for (Node k = n.getFirstChild(); k != null; k = k.getNextSibling()) {
            if (k.getNodeType() == Node.ELEMENT_NODE) {
                if (k.getNodeName().equalsIgnoreCase(name)) {
                    out.add(k);
                }
                collect(k, name, out);
            }
        }
    }
}
