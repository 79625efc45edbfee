/*
 * Holds a pair exactly as the tokenizer split it: name and value are set once and returned
 * unchanged, with no parsing.
 */
package com.seldevia.fc.client.impl.audittrail.common;

public class NameValue implements INameValue
{
    public NameValue(String name, String value)
    {
        m_name = name;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public String getValue()
    {
        return m_value;
    }

    private final String m_name;
    private final String m_value;
}
