// Stands in for the repository server's value rules: attribute value conversion, null values, ordering, dates.
package standin;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Attribute values travel as Boolean, Integer, String (string and id), Long (time, ms; null = no date), Double. */
final class Values {
    private static final String[] DATE_FORMATS = {
        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy"};

    private Values() {
    }

    /** Converts a wire value (any of the wire types, or a list for a repeating attribute) to the attribute's type. */
    static Object convert(Repository.Attr a, Object v) throws Fault {
        if (a.repeating()) {
            List<Object> out = new ArrayList<>();
            if (v instanceof List) {
                for (Object x : (List<?>) v) {
                    out.add(single(a, x));
                }
            } else if (v != null) {
                out.add(single(a, v));
            }
            return out;
        }
        if (v instanceof List) {
            throw new Fault("DM_OBJECT_E_BAD_VALUE", a.name(), String.valueOf(v));
        }
        return single(a, v);
    }

    static Object single(Repository.Attr a, Object v) throws Fault {
        if (v == null) {
            return Repository.defaultValue(a.type());
        }
        String s = v.toString().trim();
        try {
            switch (a.type()) {
                case 0:
                    if (v instanceof Boolean) {
                        return v;
                    }
                    if (v instanceof Number) {
                        return ((Number) v).intValue() != 0;
                    }
                    if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("t") || s.equals("1")) {
                        return Boolean.TRUE;
                    }
                    if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("f") || s.equals("0") || s.isEmpty()) {
                        return Boolean.FALSE;
                    }
                    break;
                case 1:
                    return v instanceof Number ? ((Number) v).intValue() : s.isEmpty() ? 0 : Integer.parseInt(s);
                case 3:
                    if (s.isEmpty()) {
                        return Repository.NULL_ID;
                    }
                    if (s.matches("[0-9a-fA-F]{16}")) {
                        return s.toLowerCase();
                    }
                    break;
                case 4:
                    if (v instanceof Number) {
                        return ((Number) v).longValue();
                    }
                    if (v instanceof Date) {
                        return ((Date) v).getTime();
                    }
                    return s.isEmpty() ? null : parseDate(s, null);
                case 5:
                    return v instanceof Number ? ((Number) v).doubleValue() : s.isEmpty() ? 0.0d : Double.parseDouble(s);
                default:
                    return v instanceof Boolean ? ((Boolean) v ? "T" : "F") : v.toString();
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        throw new Fault("DM_OBJECT_E_BAD_VALUE", a.name(), s);
    }

    /** Empty string, null id, no date. */
    static boolean isNull(Object v) {
        return v == null || "".equals(v) || Repository.NULL_ID.equals(v);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    /**
     * Parses a date: with a DQL pattern (yyyy yy mm mon dd hh mi ss, any case) when given, else
     * one of a few ISO/US forms. A trailing " utc" reads it in UTC, else in the local zone.
     */
    static Long parseDate(String value, String dqlFormat) throws Fault {
        String v = value.trim();
        TimeZone zone = TimeZone.getDefault();
        if (v.toLowerCase().endsWith(" utc")) {
            v = v.substring(0, v.length() - 4).trim();
            zone = TimeZone.getTimeZone("UTC");
        }
        String[] formats = dqlFormat == null ? DATE_FORMATS : new String[] {javaPattern(dqlFormat)};
        for (String f : formats) {
            SimpleDateFormat df = new SimpleDateFormat(f);
            df.setLenient(false);
            df.setTimeZone(zone);
            ParsePosition pos = new ParsePosition(0);
            Date d = df.parse(v, pos);
            if (d != null && pos.getIndex() == v.length()) {
                return d.getTime();
            }
        }
        throw new Fault("DM_QUERY_E_BAD_DATE", value, dqlFormat == null ? "" : dqlFormat);
    }

    private static String javaPattern(String dql) {
        String[][] map = {{"yyyy", "yyyy"}, {"yy", "yy"}, {"month", "MMMM"}, {"mon", "MMM"}, {"mm", "MM"},
            {"dd", "dd"}, {"hh24", "HH"}, {"hh", "HH"}, {"mi", "mm"}, {"ss", "ss"}};
        StringBuilder out = new StringBuilder();
        String lower = dql.toLowerCase();
        outer:
        for (int i = 0; i < dql.length(); ) {
            for (String[] m : map) {
                if (lower.startsWith(m[0], i)) {
                    out.append(m[1]);
                    i += m[0].length();
                    continue outer;
                }
            }
            char c = dql.charAt(i++);
            out.append(Character.isLetter(c) ? "'" + c + "'" : String.valueOf(c));
        }
        return out.toString();
    }
}
