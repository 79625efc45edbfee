package com.seldevia.fc.client.impl.bof.compoundclass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A set of aspect names, in the order they were added. finalizeSet ends the adding and fixes the
 * set's key (its names sorted and joined by commas), by which validated sets are cached. The
 * validation (AspectRulesProcessor) then gives the order in which the aspects apply and the
 * pre-customization aspects among them.
 */
public final class AspectSet
{
    public void add(String aspect)
    {
        if (m_key != null)
            throw new IllegalStateException("aspect set is final: " + m_key);
        if (!m_aspects.contains(aspect))
            m_aspects.add(aspect);
    }

    public void addAll(AspectSet aspects)
    {
        for (String aspect : aspects.aspects())
            add(aspect);
    }

    public void finalizeSet()
    {
        List<String> sorted = new ArrayList<String>(m_aspects);
        Collections.sort(sorted);
        m_key = String.join(",", sorted);
    }

    public boolean contains(String aspect)
    {
        return m_aspects.contains(aspect);
    }

    public int size()
    {
        return m_aspects.size();
    }

    public Iterable<String> aspects()
    {
        return readOnlyAspects();
    }

    public List<String> readOnlyAspects()
    {
        return Collections.unmodifiableList(m_aspects);
    }

    /** The aspects in the order they apply; in name order until the set is validated. */
    public List<String> readOnlyOrderedAspects()
    {
        if (m_ordered != null)
            return m_ordered;
        List<String> sorted = new ArrayList<String>(m_aspects);
        Collections.sort(sorted);
        return Collections.unmodifiableList(sorted);
    }

    public String key()
    {
        return m_key;
    }

    public void setPrecustomAspects(List<String> aspects)
    {
        m_precustomAspects = Collections.unmodifiableList(new ArrayList<String>(aspects));
    }

    /** The aspects whose classes apply before the object type's own customization, in order. */
    public List<String> readOnlyPrecustomAspects()
    {
        return m_precustomAspects;
    }

    void setOrderedAspects(List<String> ordered)
    {
        m_ordered = Collections.unmodifiableList(new ArrayList<String>(ordered));
    }

    @Override
    public String toString()
    {
        return m_aspects.toString();
    }

    private final List<String> m_aspects = new ArrayList<String>();
    private List<String> m_ordered;
    private List<String> m_precustomAspects = Collections.emptyList();
    private String m_key;
}
