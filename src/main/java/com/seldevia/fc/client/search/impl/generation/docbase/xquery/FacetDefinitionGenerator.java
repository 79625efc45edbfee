/*
 * Turns a facet definition, and its chain of sub-facet definitions, into the nested XML facet
 * element from which a full-text XQuery computes facets. Each attribute is mapped to its path in
 * the indexed document through DftxmlMappingUtils.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.DftxmlMappingUtils;

import java.util.Collections;
import java.util.List;

/**
 * Writes a facet definition for the facet computation of an XQuery:
 * {@code <facet name='n'><attribute path='p'/>...[sub-facet]</facet>}, a path per attribute of the
 * facet (or of its name, when it has none).
 */
public class FacetDefinitionGenerator
{
    public FacetDefinitionGenerator(DfFacetDefinition facetDefinition, IDfSession session)
    {
        m_facetDefinition = facetDefinition;
        m_session = session;
    }

    public String generate() throws DfSearchException
    {
        StringBuilder facet = new StringBuilder("<facet name='").append(m_facetDefinition.getName()).append("'>");
        // A facet with no attributes is grouped on the attribute that has the facet's own name.
        List<String> attributes = m_facetDefinition.getAttributes().isEmpty()
                ? Collections.singletonList(m_facetDefinition.getName()) : m_facetDefinition.getAttributes();
        for (String attribute : attributes)
            facet.append("<attribute path='")
                    .append(DftxmlMappingUtils.getDftxmlAttributePath(attribute, m_session).getCompletePath()).append("'/>");
        // The sub-facet is written inside this element before it closes, so the nesting of the
        // output follows the chain of definitions.
        if (m_facetDefinition.getSubFacetDefinition() != null)
            facet.append(new FacetDefinitionGenerator(m_facetDefinition.getSubFacetDefinition(), m_session).generate());
        return facet.append("</facet>").toString();
    }

    private final DfFacetDefinition m_facetDefinition;
    private final IDfSession m_session;
}
