package com.seldevia.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry held in memory: keys (paths such as Common\WorkingFiles\X) holding named string
 * values. Values are written to the key opened last; while none is open, to the root key "".
 * Made for a remote client, whose registry the server fills from the instructions the client
 * sends; the repository name only labels it.
 */
public class DfRemoteRegistry
{
    public DfRemoteRegistry(String docbaseName)
    {
    }

    public void openKey(String key)
    {
        m_currentKey = key;
    }

    public void setStringValue(String name, String value)
    {
        Map<String, String> values = m_keys.get(m_currentKey);
        if (values == null)
        {
            values = new HashMap<String, String>();
            m_keys.put(m_currentKey, values);
        }
        values.put(name, value);
    }

    public void closeKey()
    {
        m_currentKey = ROOT_KEY;
    }

    /** The values of a key, or null when nothing was written to it. */
    public Map<String, String> getValues(String key)
    {
        return m_keys.get(key);
    }

    private static final String ROOT_KEY = "";

    private final Map<String, Map<String, String>> m_keys = new HashMap<String, Map<String, String>>();
    private String m_currentKey = ROOT_KEY;
}
