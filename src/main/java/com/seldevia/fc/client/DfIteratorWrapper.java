/*
 * Adapts an Iterator to IDfEnumeration by forwarding hasNext and next, so an exhausted iterator
 * behaves as the wrapped one does.
 */
package com.seldevia.fc.client;

import java.util.Iterator;

/**
 * An {@link IDfEnumeration} over an {@link Iterator}.
 */
public class DfIteratorWrapper implements IDfEnumeration
{
    public DfIteratorWrapper(Iterator<?> iterator)
    {
        m_iterator = iterator;
    }

    public boolean hasMoreElements()
    {
        return m_iterator.hasNext();
    }

    public Object nextElement()
    {
        return m_iterator.next();
    }

    private final Iterator<?> m_iterator;
}
