// Stands in for the repository server's and docbroker's error replies: a message id and its arguments.
package standin;

import java.util.ArrayList;
import java.util.Arrays;

/** An error reply: [FALSE, message id, arguments]. */
public class Fault extends Exception {
    final String m_id;
    final ArrayList<String> m_args;

    public Fault(String id, String... args) {
        super(id + " " + Arrays.toString(args));
        m_id = id;
        m_args = new ArrayList<>(Arrays.asList(args));
    }
}
