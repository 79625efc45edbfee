// Stands in for the repository server's full-text index method: UPDATE_FTINDEX_ATTRS, the save of a stored dm_fulltext_index.
package standin;

import java.util.Map;

/**
 * {@code UPDATE_FTINDEX_ATTRS [object]} -> the stored object. The argument is an object map as for
 * save; the object must be stored (DM_OBJECT_E_NOT_FOUND [id], DM_OBJECT_E_BAD_ID) and of type
 * dm_fulltext_index or a subtype (DM_METHOD_E_BAD_TYPE [method, type]). The given values replace
 * the stored ones without save's i_vstamp check (r_object_id and i_vstamp are not taken); i_vstamp
 * then counts up by one. DM_OBJECT_E_BAD_ATTR [attr, type].
 */
final class FulltextOps {
    private FulltextOps() {
    }

    static void register(Map<String, StandInServer.Op> t) {
        t.put("UPDATE_FTINDEX_ATTRS", (c, a) -> {
            Repository r = c.repository();
            Map<?, ?> wire = (Map<?, ?>) a.get(0);
            Repository.Obj o = r.fetch((String) wire.get("r_object_id")).copy();
            if (!o.m_type.isA("dm_fulltext_index")) {
                throw new Fault("DM_METHOD_E_BAD_TYPE", "UPDATE_FTINDEX_ATTRS", o.m_type.getName());
            }
            Repository.apply(o, (Map<?, ?>) wire.get("values"));
            return r.store(c, o).wire();
        });
    }
}
