package com.seldevia.fc.common;

/**
 * Named properties of any type.
 */
public interface IDfProperties
{
    Object get(String name);

    String getString(String name);

    /** True only for a Boolean true value or the text "true" (any case). */
    boolean getBoolean(String name);

    /** The list stored under the name, or null. */
    IDfList getList(String name);

    void put(String name, Object value);

    void putString(String name, String value);

    void putBoolean(String name, boolean value);

    boolean containsProperty(String name);

    int getCount();
}
