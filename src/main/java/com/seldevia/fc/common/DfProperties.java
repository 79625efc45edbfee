/*
 * Maps property names to arbitrary values in a LinkedHashMap, so toString and iteration follow
 * first-insertion order. Putting an existing name replaces its value but keeps its position.
 */
package com.seldevia.fc.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class DfProperties implements IDfProperties
{
    public Object get(String name)
    {
        return m_properties.get(name);
    }

    public String getString(String name)
    {
        Object value = m_properties.get(name);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String name)
    {
        Object value = m_properties.get(name);
        // A missing value gives false. Any text other than "true" in any case also gives false; a
        // Boolean stored by putBoolean converts through toString.
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public IDfList getList(String name)
    {
        // A missing name gives null, and a value that is not an IDfList throws ClassCastException.
        return (IDfList) m_properties.get(name);
    }

    public void put(String name, Object value)
    {
        m_properties.put(name, value);
    }

    public void putString(String name, String value)
    {
        m_properties.put(name, value);
    }

    public void putBoolean(String name, boolean value)
    {
        m_properties.put(name, Boolean.valueOf(value));
    }

    public boolean containsProperty(String name)
    {
        return m_properties.containsKey(name);
    }

    public int getCount()
    {
        return m_properties.size();
    }

    @Override
    public String toString()
    {
        return m_properties.toString();
    }

    private final Map<String, Object> m_properties = new LinkedHashMap<String, Object>();
}
