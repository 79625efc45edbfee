// Stands in for the repository server's rule on relations: a relation's name must be defined by a relation type.
package standin;

import java.util.Map;

/**
 * Relations saved by clients: a dm_relation (or subtype) whose relation_name no dm_relation_type
 * object defines is refused with DM_RELATION_E_NO_RELATION_TYPE [relation_name]. The relations the
 * server makes itself (annotations, version copies) are not checked.
 */
final class RelationOps {
    private RelationOps() {
    }

    static void register(Map<String, StandInServer.Op> t) {
        StandInServer.Op save = t.get("save");
        t.put("save", (c, a) -> {
            check(c.repository(), (Map<?, ?>) a.get(0));
            return save.call(c, a);
        });
    }

    private static void check(Repository r, Map<?, ?> wire) throws Fault {
        String id = (String) wire.get("r_object_id");
        Repository.Obj stored = id == null ? null : r.m_objects.get(id);
        Repository.TypeDef type = stored != null ? stored.m_type : r.type((String) wire.get("type"));
        if (!type.isA("dm_relation")) {
            return;
        }
        Map<?, ?> values = (Map<?, ?>) wire.get("values");
        Object name = values.containsKey("relation_name") || stored == null ? values.get("relation_name") : stored.get("relation_name");
        if (!r.find("dm_relation_type", "relation_name", String.valueOf(name)).isEmpty()) {
            return;
        }
        throw new Fault("DM_RELATION_E_NO_RELATION_TYPE", String.valueOf(name));
    }
}
