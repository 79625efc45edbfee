/*
 * Holds one search result as an insertion-ordered map from attribute name to a pair of attribute
 * descriptor and value; every lookup by name is an exact, case-sensitive match on that map's keys,
 * and positions come from its iteration order. A repeating attribute keeps all its values in one
 * DfValue wrapping an IDfList; asList recognizes that shape, so getValueCount, getRepeatingValue
 * and appendRepeatingValue treat any other value as a single value. appendRepeatingValue builds a
 * new list on each call instead of changing the stored one.
 */
package com.seldevia.fc.client.search.impl.result;

import com.seldevia.fc.client.DfIteratorWrapper;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.impl.typeddata.Attribute;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfResultEntry;
import com.seldevia.fc.client.search.impl.definition.metadata.DfSearchSource;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;
import com.seldevia.fc.common.DfValue;
import com.seldevia.fc.common.IDfAttr;
import com.seldevia.fc.common.IDfList;
import com.seldevia.fc.common.IDfValue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A result found in a source: its attributes in the order added, each with a value (a repeating
 * attribute's value is a DfValue holding an IDfList of its values), keyed by attribute name, and
 * the matching terms.
 */
public class DfResultEntry implements IDfResultEntry
{
    public DfResultEntry(DfSearchSource source)
    {
        m_source = source;
    }

    public DfSearchSource getSource()
    {
        return m_source;
    }

    public IDfEnumeration enumAttrs()
    {
        List<IDfAttr> attrs = new ArrayList<IDfAttr>();
        // Values of the map are walked so the attributes come out in insertion order; the IDfAttr
        // is taken from each pair, not rebuilt from the key.
        for (Map.Entry<IDfAttr, IDfValue> entry : m_attrs.values())
            attrs.add(entry.getKey());
        return new DfIteratorWrapper(attrs.iterator());
    }

    public int getAttrCount()
    {
        return m_attrs.size();
    }

    /** The attribute's position, or -1. */
    public int findAttrIndex(String attrName)
    {
        // The index counts along the same insertion order that enumAttrs uses; after adding "a"
        // then "b", findAttrIndex("b") gives 1.
        int index = 0;
        for (String name : m_attrs.keySet())
        {
            if (name.equals(attrName))
                return index;
            index++;
        }
        return -1;
    }

    public IDfValue getValue(String attrName)
    {
        Map.Entry<IDfAttr, IDfValue> entry = m_attrs.get(attrName);
        return entry == null ? null : entry.getValue();
    }

    public String getString(String attrName)
    {
        IDfValue value = getValue(attrName);
        // A missing attribute reads as an empty string, not null.
        return value == null ? "" : value.asString();
    }

    /** 0 for an attribute the entry lacks, 1 for a single value, the number of values of a repeating one. */
    public int getValueCount(String attrName) throws DfException
    {
        IDfValue value = getValue(attrName);
        if (value == null)
            return 0;
        IDfList list = asList(value);
        // A plain value counts as one; a repeating value holding a three-element list counts as 3.
        return list == null ? 1 : list.getCount();
    }

    public IDfValue getRepeatingValue(String attrName, int index) throws DfException
    {
        IDfValue value = getValue(attrName);
        if (value == null)
            throw new DfSearchException("NO_SUCH_RESULT_ATTRIBUTE", attrName);
        IDfList list = asList(value);
        if (list == null)
        {
            if (index != 0)
                throw new DfSearchException("NO_SUCH_RESULT_VALUE", attrName, String.valueOf(index));
            // A single-valued attribute answers only index 0, and with the stored value itself.
            return value;
        }
        if (index < 0 || index >= list.getCount())
            throw new DfSearchException("NO_SUCH_RESULT_VALUE", attrName, String.valueOf(index));
        Object element = list.get(index);
        // List elements may be raw objects, as addValues copies them unwrapped, so those are
        // wrapped in a DfValue with the data type of the attribute's value.
        return element instanceof IDfValue ? (IDfValue) element : new DfValue(element, value.getDataType());
    }

    /** Adds the attribute; an attribute of that name already there only takes the value. */
    public void addAttribute(IDfAttr attr, IDfValue value)
    {
        // The key is attr.getName(); for an existing name the old IDfAttr and the position are
        // kept and only the value is replaced.
        Map.Entry<IDfAttr, IDfValue> existing = m_attrs.get(attr.getName());
        if (existing != null)
            existing.setValue(value);
        else
            m_attrs.put(attr.getName(), new AbstractMap.SimpleEntry<IDfAttr, IDfValue>(attr, value));
    }

    public void setValue(String attrName, IDfValue value) throws DfException
    {
        Map.Entry<IDfAttr, IDfValue> entry = m_attrs.get(attrName);
        if (entry == null)
            throw new DfSearchException("NO_SUCH_RESULT_ATTRIBUTE", attrName);
        // Unlike addAttribute this never adds an attribute; it only replaces the value of one
        // already present.
        entry.setValue(value);
    }

    /**
     * Appends the value (or, for a list value, its values) to the repeating attribute, which is
     * added, with the value's data type, if the entry lacks it.
     */
    public void appendRepeatingValue(String attrName, IDfValue value) throws DfException
    {
        List<Object> values = new ArrayList<Object>();
        Map.Entry<IDfAttr, IDfValue> entry = m_attrs.get(attrName);
        IDfAttr attr;
        // A new attribute's descriptor is marked repeating and takes the appended value's data
        // type; an existing attribute keeps its own descriptor and type.
        if (entry == null)
            attr = new Attribute(m_attrs.size(), attrName, true, value.getDataType(), 0);
        else
        {
            attr = entry.getKey();
            // Existing values go in first so new ones follow them: stored [x, y] plus list [z]
            // gives [x, y, z].
            addValues(values, entry.getValue());
        }
        addValues(values, value);
        // Putting under an existing key keeps that key's place in the LinkedHashMap; the pair
        // itself is new and wraps a fresh DfList typed by the attribute.
        m_attrs.put(attrName, new AbstractMap.SimpleEntry<IDfAttr, IDfValue>(
                attr, new DfValue(new DfList(values), attr.getDataType())));
    }

    public IDfEnumeration getMatchingTerms()
    {
        // Until setMatchingTerms is called the list is empty, so the enumeration yields nothing.
        return new DfIteratorWrapper(m_matchingTerms.iterator());
    }

    public void setMatchingTerms(List matchingTerms)
    {
        m_matchingTerms = matchingTerms;
    }

    public void setSeqNumber(int seqNumber)
    {
    }

    private static IDfList asList(IDfValue value)
    {
        // Only a DfValue whose object is an IDfList counts as repeating; other IDfValue
        // implementations always read as single values.
        return value instanceof DfValue && ((DfValue) value).getObject() instanceof IDfList
                ? (IDfList) ((DfValue) value).getObject() : null;
    }

    private static void addValues(List<Object> values, IDfValue value) throws DfException
    {
        IDfList list = asList(value);
        if (list == null)
        {
            // A plain value is added as the IDfValue itself, while list elements are added as they
            // are stored.
            values.add(value);
            return;
        }
        for (int i = 0; i < list.getCount(); i++)
            values.add(list.get(i));
    }

    private final DfSearchSource m_source;
    /**
     * Name to (descriptor, value) pair; insertion order here is what findAttrIndex and enumAttrs
     * report.
     */
    private final Map<String, Map.Entry<IDfAttr, IDfValue>> m_attrs =
            new LinkedHashMap<String, Map.Entry<IDfAttr, IDfValue>>();
    private List<Object> m_matchingTerms = Collections.emptyList();
}
