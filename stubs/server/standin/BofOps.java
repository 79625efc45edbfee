// Stands in for the repository server's object lookups by attribute values, as the business-object modules, aspects and ACLs are found.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@code findObjects [type, HashMap {attr: value, ...}]} -> ArrayList of objects: the stored
 * objects of the type and its subtypes whose every named attribute has the value (a repeating
 * attribute: one of its values), in the order they were stored. Values are converted to the
 * attribute's type. Errors DM_TYPE_E_NOT_FOUND [type], DM_QUERY_E_BAD_ATTR [attr, type],
 * DM_OBJECT_E_BAD_VALUE [attr, value].
 */
final class BofOps {
    private BofOps() {
    }

    static void register(Map<String, StandInServer.Op> t) {
        t.put("findObjects", (c, a) -> {
            Repository r = c.repository();
            Repository.TypeDef type = r.type((String) a.get(0));
            Map<?, ?> wanted = (Map<?, ?>) a.get(1);
            List<Object[]> tests = new ArrayList<>();
            for (Map.Entry<?, ?> e : wanted.entrySet()) {
                Repository.Attr attr = type.attr((String) e.getKey());
                if (attr == null) {
                    throw new Fault("DM_QUERY_E_BAD_ATTR", (String) e.getKey(), type.getName());
                }
                tests.add(new Object[] {attr, Values.single(attr, e.getValue())});
            }
            ArrayList<Object> found = new ArrayList<>();
            for (Repository.Obj o : r.m_objects.values()) {
                if (o.m_type.isA(type.getName()) && matches(o, tests)) {
                    found.add(o.wire());
                }
            }
            return found;
        });
    }

    private static boolean matches(Repository.Obj o, List<Object[]> tests) {
        for (Object[] test : tests) {
            Repository.Attr attr = (Repository.Attr) test[0];
            Object value = o.get(attr.name());
            if (attr.repeating() ? !((List<?>) value).contains(test[1]) : !test[1].equals(value)) {
                return false;
            }
        }
        return true;
    }
}
