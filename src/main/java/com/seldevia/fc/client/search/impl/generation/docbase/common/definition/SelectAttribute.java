package com.seldevia.fc.client.search.impl.generation.docbase.common.definition;

/**
 * An attribute a query returns: of a type (written with the type's alias in the query), under
 * another name when one is returned, and read at an XPath of the indexed document when the
 * attribute is mapped there. Select attributes are equal when they name the same attribute.
 */
public class SelectAttribute
{
    public SelectAttribute(String attribute)
    {
        this(null, null, attribute, null, null);
    }

    public SelectAttribute(String type, String attribute)
    {
        this(type, null, attribute, null, null);
    }

    public SelectAttribute(String type, String typeAlias, String attribute, String returnedName)
    {
        this(type, typeAlias, attribute, returnedName, null);
    }

    public SelectAttribute(String type, String typeAlias, String attribute, String returnedName, String xpath)
    {
        m_type = type;
        m_typeAlias = typeAlias;
        m_attribute = attribute;
        m_returnedName = returnedName;
        m_xpath = xpath;
    }

    public String getType()
    {
        return m_type;
    }

    public String getAttribute()
    {
        return m_attribute;
    }

    /** The name the attribute is returned under, or null for its own. */
    public String getReturnedName()
    {
        return m_returnedName;
    }

    /** The XPath of the attribute from the indexed document's root, or null. */
    public String toXpath()
    {
        return m_xpath;
    }

    /** The select item of a DQL query: "[alias.]attribute[ AS returned name]". */
    public String toDql()
    {
        return (m_typeAlias != null ? m_typeAlias + "." : "") + m_attribute
                + (m_returnedName != null ? " AS " + m_returnedName : "");
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof SelectAttribute && m_attribute.equals(((SelectAttribute) other).m_attribute);
    }

    @Override
    public int hashCode()
    {
        return m_attribute.hashCode();
    }

    @Override
    public String toString()
    {
        return toDql();
    }

    private final String m_type;
    private final String m_typeAlias;
    private final String m_attribute;
    private final String m_returnedName;
    private final String m_xpath;
}
