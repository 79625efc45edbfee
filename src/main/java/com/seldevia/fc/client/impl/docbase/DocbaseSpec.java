/*
 * Names one repository. matches compares names ignoring case, while equals stays object identity,
 * so two specs with the same name are different keys.
 */
package com.seldevia.fc.client.impl.docbase;

/**
 * A repository by name; names compare ignoring case.
 */
public class DocbaseSpec implements IDocbaseSpec
{
    public DocbaseSpec(String docbase)
    {
        m_docbase = docbase;
    }

    public String getDocbase()
    {
        return m_docbase;
    }

    public boolean matches(IDocbaseSpec other)
    {
        // A null other gives false; "Dev" matches "dev".
        return other != null && m_docbase.equalsIgnoreCase(other.getDocbase());
    }

    @Override
    public String toString()
    {
        return m_docbase;
    }

    private final String m_docbase;
}
