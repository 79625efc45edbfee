// Stand-in for the third-party xtrim federated-search API: one item found by a backend, as named text values.
package xtrim.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Result
{
    private final Map<String, String> m_values = new LinkedHashMap<>();

    public Result setValue(String name, String value)
    {
        m_values.put(name, value);
        return this;
    }

    /** The value of the named attribute, or null if the item has none. */
    public String getValue(String name)
    {
        return m_values.get(name);
    }

    public Set<String> getNames()
    {
        return m_values.keySet();
    }

    public String toString()
    {
        return m_values.toString();
    }
}
