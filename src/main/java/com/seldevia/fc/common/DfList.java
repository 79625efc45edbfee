/*
 * Keeps elements of any type in insertion order in an ArrayList, with zero-based indexes. Typed
 * readers convert on each read: getString goes through IDfValue.asString or toString, and getId
 * wraps non-id elements in a new DfId. The element type code is taken but not stored. Indexes
 * outside the range throw IndexOutOfBoundsException from ArrayList.
 */
package com.seldevia.fc.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * IDfList over an ArrayList. Callers name the element type at construction (the IDfAttr data type
 * codes, 1025 for IDfValue elements); elements of any type are accepted.
 */
public class DfList implements IDfList
{
    public DfList()
    {
        m_elements = new ArrayList<Object>();
    }

    public DfList(int elementType)
    {
        this(elementType, 10);
    }

    public DfList(int elementType, int initialCapacity)
    {
        // A negative capacity makes ArrayList throw IllegalArgumentException.
        m_elements = new ArrayList<Object>(initialCapacity);
    }

    public DfList(Collection<?> elements)
    {
        // Copies the elements, so later changes to the source collection don't show here.
        m_elements = new ArrayList<Object>(elements);
    }

    public DfList(Object[] elements)
    {
        // The Arrays.asList view is copied by the collection constructor, so the array is not
        // shared.
        this(java.util.Arrays.asList(elements));
    }

    public int getCount()
    {
        return m_elements.size();
    }

    public Object get(int index)
    {
        return m_elements.get(index);
    }

    public String getString(int index)
    {
        Object element = m_elements.get(index);
        if (element instanceof IDfValue)
            return ((IDfValue) element).asString();
        return element == null ? null : element.toString();
    }

    public IDfId getId(int index)
    {
        Object element = m_elements.get(index);
        // A null element stays null and an IDfId is returned as it is. Any other element, such as
        // a String, is wrapped in a new DfId on every call, so two calls give equal but distinct
        // objects.
        if (element == null || element instanceof IDfId)
            return (IDfId) element;
        return new DfId(element.toString());
    }

    public void append(Object value)
    {
        m_elements.add(value);
    }

    public void appendString(String value) throws DfException
    {
        m_elements.add(value);
    }

    public void appendInt(int value)
    {
        m_elements.add(Integer.valueOf(value));
    }

    public void appendValue(IDfValue value)
    {
        m_elements.add(value);
    }

    public void set(int index, Object value)
    {
        m_elements.set(index, value);
    }

    public void insertString(int index, String value)
    {
        m_elements.add(index, value);
    }

    public void insertAll(int index, IDfList list) throws DfException
    {
        // The elements are gathered before the insert, so a list can be inserted into itself: a
        // list of 2 becomes 4.
        List<Object> inserted = new ArrayList<Object>();
        for (int i = 0; i < list.getCount(); i++)
            inserted.add(list.get(i));
        m_elements.addAll(index, inserted);
    }

    public int findStringIndex(String value)
    {
        for (int i = 0; i < m_elements.size(); i++)
        {
            // A null value matches only a null element. Any other value is compared with
            // getString, so an Integer 5 matches "5". The first match wins.
            if (value == null ? m_elements.get(i) == null : value.equals(getString(i)))
                return i;
        }
        return -1;
    }

    public void removeAll()
    {
        m_elements.clear();
    }

    @Override
    public String toString()
    {
        return m_elements.toString();
    }

    private final List<Object> m_elements;
}
