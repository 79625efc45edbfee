// Stands in for the repository server's query operation: DQL select statements.
package standin;

import java.util.Map;

final class QueryOps {
    private QueryOps() {
    }

    static void register(Map<String, StandInServer.Op> t) {
        t.put("query", (c, a) -> Dql.run(c.repository(), c.user(), (String) a.get(0)));
    }
}
