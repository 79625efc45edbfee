package com.seldevia.fc.client.search.impl.rater.eval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The text of one result to rate: the values of its attributes, as strings (times written in the
 * date format of the expressions that rate them). Attribute names are not case-sensitive.
 */
public class TextEntry
{
    public void addValue(String attrName, String value)
    {
        List<String> values = m_values.get(key(attrName));
        if (values == null)
            m_values.put(key(attrName), values = new ArrayList<String>());
        values.add(value);
    }

    /** The values of the attribute; empty when the entry has none. */
    public List<String> getValues(String attrName)
    {
        List<String> values = m_values.get(key(attrName));
        return values == null ? Collections.<String>emptyList() : values;
    }

    private static String key(String attrName)
    {
        return attrName.toLowerCase(Locale.ROOT);
    }

    private final Map<String, List<String>> m_values = new HashMap<String, List<String>>();
}
