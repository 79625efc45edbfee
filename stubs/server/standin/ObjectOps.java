// Stands in for the repository server's object operations: type lookup, new, fetch, save, destroy, content.
package standin;

import java.util.Map;

final class ObjectOps {
    private ObjectOps() {
    }

    static void register(Map<String, StandInServer.Op> t) {
        t.put("getDocbaseConfig", (c, a) -> c.repository().fetch(c.repository().m_configId).wire());
        t.put("getType", (c, a) -> c.repository().type((String) a.get(0)).wire());
        t.put("newObject", (c, a) -> c.repository().newObject((String) a.get(0)).wire());
        t.put("fetch", (c, a) -> c.repository().fetch((String) a.get(0)).wire());
        t.put("save", (c, a) -> c.repository().save(c, (Map<?, ?>) a.get(0)).wire());
        t.put("destroy", (c, a) -> {
            Repository r = c.repository();
            String id = (String) a.get(0);
            Object stamp = a.size() > 1 ? a.get(1) : null;
            if (stamp != null && !stamp.equals(r.fetch(id).get("i_vstamp"))) {
                throw new Fault("DM_OBJECT_E_VERSION_MISMATCH", id, stamp.toString(), r.fetch(id).get("i_vstamp").toString());
            }
            r.destroy(c, id);
            return null;
        });
        t.put("putContent", (c, a) -> {
            Repository r = c.repository();
            r.checkId((String) a.get(0));
            byte[] data = ((byte[]) a.get(3)).clone();
            r.putContent(c, Repository.contentKey((String) a.get(0), (String) a.get(1), (Integer) a.get(2)), data);
            return data.length;
        });
        t.put("getContent", (c, a) -> {
            byte[] data = c.repository().m_content.get(Repository.contentKey((String) a.get(0), (String) a.get(1), (Integer) a.get(2)));
            if (data == null) {
                throw new Fault("DM_CONTENT_E_NOT_FOUND", (String) a.get(0), String.valueOf(a.get(1)), String.valueOf(a.get(2)));
            }
            return data.clone();
        });
    }
}
