/*
 * Adapts a java.util.Enumeration to IDfEnumeration by forwarding each call unchanged, so the
 * behaviour at the end of the sequence is that of the wrapped enumeration.
 */
package com.seldevia.fc.client;

import java.util.Enumeration;

/**
 * An {@link IDfEnumeration} over a {@link java.util.Enumeration}.
 */
public class DfEnumeration implements IDfEnumeration
{
    public DfEnumeration(Enumeration<?> enumeration)
    {
        m_enumeration = enumeration;
    }

    public boolean hasMoreElements()
    {
        return m_enumeration.hasMoreElements();
    }

    public Object nextElement()
    {
        return m_enumeration.nextElement();
    }

    private final Enumeration<?> m_enumeration;
}
