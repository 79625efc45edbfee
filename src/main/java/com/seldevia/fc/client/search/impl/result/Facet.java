package com.seldevia.fc.client.search.impl.result;

import com.seldevia.fc.client.search.IDfFacet;

import java.util.ArrayList;
import java.util.List;

/**
 * A facet computed by a source: the values of its attributes among the results, each with the
 * number of results having it and the sub-facets computed within those results.
 */
public class Facet implements IDfFacet
{
    public static final class Value
    {
        public Value(String value, int count)
        {
            m_value = value;
            m_count = count;
        }

        public String getValue()
        {
            return m_value;
        }

        public int getCount()
        {
            return m_count;
        }

        public List<Facet> getSubFacets()
        {
            return m_subFacets;
        }

        private final String m_value;
        private final int m_count;
        private final List<Facet> m_subFacets = new ArrayList<Facet>();
    }

    public Facet(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public List<Value> getValues()
    {
        return m_values;
    }

    private final String m_name;
    private final List<Value> m_values = new ArrayList<Value>();
}
