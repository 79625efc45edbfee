package com.seldevia.fc.common.impl.preferences;

import com.seldevia.fc.common.DfLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named preference values of three types (string, integer, boolean), each with a default, and the
 * observers told of changes. A repeating preference keeps its values under name[0], name[1], ...
 */
public abstract class TypedPreferences
{
    public enum Type { STRING, INTEGER, BOOLEAN }

    /** Declares a preference; a subclass does this once per name it offers. */
    protected void define(String name, Type type, String defaultValue)
    {
        m_types.put(name, type);
        m_defaults.put(name, defaultValue);
    }

    /** The value of a preference: the one set, else its default; null for an unknown unset name. */
    public synchronized String getString(String name)
    {
        String value = m_values.get(name);
        return value != null ? value : m_defaults.get(baseName(name));
    }

    public int getInteger(String name)
    {
        String value = getString(name);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    public boolean getBoolean(String name)
    {
        String value = getString(name);
        return value != null && Boolean.parseBoolean(value.trim());
    }

    /** The number of values of a repeating preference: name[0] .. name[n-1] are all set. */
    public synchronized int getValueCount(String name)
    {
        int count = 0;
        while (m_values.containsKey(name + "[" + count + "]"))
            count++;
        return count;
    }

    public String getRepeatingString(String name, int index)
    {
        return getString(name + "[" + index + "]");
    }

    public int getRepeatingInteger(String name, int index)
    {
        return getInteger(name + "[" + index + "]");
    }

    /** True while the preference has no value of its own and so reads as its default. */
    public synchronized boolean isDefaulted(String name)
    {
        return !m_values.containsKey(name);
    }

    /**
     * Sets one preference and tells the observers.
     * @throws IllegalArgumentException if the value does not fit the preference's type
     */
    public void setString(String name, String value)
    {
        if (!fitsType(name, value))
            throw new IllegalArgumentException("Bad value for preference " + name + ": " + value);
        synchronized (this)
        {
            m_values.put(name, value);
        }
        notifyObservers(name);
    }

    public void addObserver(IPreferencesObserver observer)
    {
        m_observers.add(observer);
    }

    /**
     * Replaces every value by the given ones; a value that does not fit its preference's type is
     * logged and left out, so the default applies.
     */
    protected void replaceValues(Map<String, String> values)
    {
        Map<String, String> accepted = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : values.entrySet())
        {
            if (fitsType(entry.getKey(), entry.getValue()))
                accepted.put(entry.getKey(), entry.getValue());
            else
                DfLogger.warn(this, "DFC_PREFERENCE_BAD_VALUE",
                              new Object[] { entry.getKey(), entry.getValue() }, null);
        }
        synchronized (this)
        {
            m_values.clear();
            m_values.putAll(accepted);
        }
    }

    protected void notifyObservers(String preferenceName)
    {
        for (IPreferencesObserver observer : m_observers)
            observer.update(this, preferenceName);
    }

    private boolean fitsType(String name, String value)
    {
        Type type = m_types.get(baseName(name));
        if (type == null || type == Type.STRING)
            return true;
        if (value == null)
            return false;
        String v = value.trim();
        if (type == Type.BOOLEAN)
            return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false");
        try
        {
            Integer.parseInt(v);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    private static String baseName(String name)
    {
        int bracket = name.indexOf('[');
        return bracket < 0 || !name.endsWith("]") ? name : name.substring(0, bracket);
    }

    private final Map<String, Type> m_types = new HashMap<String, Type>();
    private final Map<String, String> m_defaults = new HashMap<String, String>();
    private final Map<String, String> m_values = new HashMap<String, String>();
    private final List<IPreferencesObserver> m_observers = new CopyOnWriteArrayList<IPreferencesObserver>();
}
