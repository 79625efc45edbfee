package com.seldevia.fc.client.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A facet to compute: its name, the attributes it groups on (none: the attribute of the facet's
 * name) and an optional sub-facet computed within each value.
 */
public class DfFacetDefinition
{
    public DfFacetDefinition(String name, List<String> attributes, DfFacetDefinition subFacetDefinition)
    {
        m_name = name;
        m_attributes = attributes == null ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<String>(attributes));
        m_subFacetDefinition = subFacetDefinition;
    }

    public String getName()
    {
        return m_name;
    }

    public List<String> getAttributes()
    {
        return m_attributes;
    }

    public DfFacetDefinition getSubFacetDefinition()
    {
        return m_subFacetDefinition;
    }

    private final String m_name;
    private final List<String> m_attributes;
    private final DfFacetDefinition m_subFacetDefinition;
}
