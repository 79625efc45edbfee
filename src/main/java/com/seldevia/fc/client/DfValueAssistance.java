/*
 * Builds value assistance from an attribute's data dictionary description. The constructor copies
 * every suggested value into an unmodifiable list and fills a label map, which getDisplayValue
 * reads, falling back to the value itself.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IDfValueAssistance over an attribute's data dictionary description (a dmi_dd_attr_info): its
 * suggested_values, each labelled by the suggested_labels value at the same index.
 */
public class DfValueAssistance implements IDfValueAssistance
{
    public DfValueAssistance(IDfTypedObject attrInfo) throws DfException
    {
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < attrInfo.getValueCount("suggested_values"); i++)
        {
            String value = attrInfo.getRepeatingString("suggested_values", i);
            values.add(value);
            // A label is kept only when one exists at the same index and is non-empty; a repeated
            // value with a non-empty label replaces the earlier label.
            if (i < attrInfo.getValueCount("suggested_labels") && attrInfo.getRepeatingString("suggested_labels", i).length() > 0)
                m_labels.put(value, attrInfo.getRepeatingString("suggested_labels", i));
        }
        m_values = Collections.unmodifiableList(values);
    }

    public List<String> getActualValues()
    {
        return m_values;
    }

    public String getDisplayValue(String actualValue)
    {
        String label = m_labels.get(actualValue);
        // Values without a label, and values that are not among the suggestions, are shown as they
        // are.
        return label == null ? actualValue : label;
    }

    private final List<String> m_values;
    private final Map<String, String> m_labels = new HashMap<String, String>();
}
