package com.seldevia.fc.client;

import java.util.List;

/**
 * The values the data dictionary suggests for an attribute.
 */
public interface IDfValueAssistance
{
    /** The suggested values, in the dictionary's order. */
    List<String> getActualValues();

    /** The label of a suggested value; the value itself when the dictionary gives it none. */
    String getDisplayValue(String actualValue);
}
