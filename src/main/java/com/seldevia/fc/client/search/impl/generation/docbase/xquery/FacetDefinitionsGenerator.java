/*
 * Builds the XQuery fragments used to compute facets from a set of facet definitions and a
 * session. At construction it resolves every attribute the facets use, including those of nested
 * sub-facets, into an ordered list of paths without repeats, headed by three fixed owner and ACL
 * paths. That one list feeds both the index-paths option header and the config parameter, so each
 * position written in the config matches the path's place in the header. The facet definitions
 * parameter is built separately, with one FacetDefinitionGenerator per facet.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.search.DfFacetDefinition;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.DftxmlMappingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FacetDefinitionsGenerator
{
   private Iterable<DfFacetDefinition> m_facets;
   private IDfSession m_session;
   /**
    * Ordered and without repeats; an entry's index in this list is the position written for it in
    * the config parameter.
    */
   private List<String> m_uniqueAttributesPath;

   public FacetDefinitionsGenerator(Iterable<DfFacetDefinition> facets, IDfSession session) throws DfSearchException
   {
      m_facets = facets;
      m_session = session;
      // Must run after both fields above are set, because path resolution reads m_facets and
      // m_session.
      m_uniqueAttributesPath = getUniqueAttributesPath();
   }

   public String getFacetDefinitionsParam() throws DfSearchException
   {
      StringBuilder aSetOfFacets = new StringBuilder();
      aSetOfFacets.append("(");
      for (DfFacetDefinition aFacetDefinition: m_facets)
      {
         FacetDefinitionGenerator generator = new FacetDefinitionGenerator(aFacetDefinition, m_session);
         aSetOfFacets.append(generator.generate());
         aSetOfFacets.append(",");
      }
      // Drops the comma left after the last facet, so two facets give a string shaped like
      // (f1,f2).
      aSetOfFacets.deleteCharAt(aSetOfFacets.length() - 1);
      aSetOfFacets.append(")");
      return aSetOfFacets.toString();
   }

   public String getFacetHeader() throws DfSearchException
   {
      StringBuilder implicitIndexDeclaration = new StringBuilder();
      implicitIndexDeclaration.append("declare option xhive:index-paths-values \"");
      for (String attrPath : m_uniqueAttributesPath)
      {
         implicitIndexDeclaration.append(attrPath);
         implicitIndexDeclaration.append(',');
      }
      // Removes the trailing comma; the list always starts with the three default paths, so there
      // is at least one entry to trim after.
      implicitIndexDeclaration.deleteCharAt(implicitIndexDeclaration.length() - 1);
      implicitIndexDeclaration.append("\";");
      return implicitIndexDeclaration.toString();
   }


   public String getFacetConfigParam(QueryContext context) throws DfSearchException
   {
      StringBuilder attributeIndexBuffer = new StringBuilder();
      // Positions follow list order from zero: the owner path gets 0, the two ACL paths get 1 and
      // 2, and the first facet path gets 3.
      int indexPosition = 0;
      final String CONFIG_ATTRIBUTE_INDEX_NODE_PATTERN = "<attributeIndex attribute='$attribute'>$position</attributeIndex>";
      for (String attrPath : m_uniqueAttributesPath)
      {
         String positionDef = CONFIG_ATTRIBUTE_INDEX_NODE_PATTERN.replace("$attribute", attrPath)
               .replace("$position", Integer.toString(indexPosition));
         attributeIndexBuffer.append(positionDef);
         indexPosition++;
      }

      StringBuilder configParam = new StringBuilder();
      // The maxResults element is written only when the context gives a limit, and it comes before
      // the attribute index entries inside config.
      if (context.getMaxResultsForFacets() != null)
      {
         configParam.append("<maxResults>").append(context.getMaxResultsForFacets()).append("</maxResults>");
      }

      String facetConfigString;
      if (configParam.length() == 0 && attributeIndexBuffer.length() == 0)
      {
         facetConfigString = "<config/>";
      }
      else
      {
         facetConfigString = "<config>" + configParam + attributeIndexBuffer + "</config>";
      }
      return facetConfigString;
   }

   private List<String> getUniqueAttributesPath() throws DfSearchException
   {
      List<String> attributesPath = new ArrayList<String>();
      // Owner and ACL paths are always indexed, ahead of the facet attributes
      String[] defaultTerms = {"dmftmetadata//owner_name", "dmftsecurity/acl_name", "dmftsecurity/acl_domain"};
      attributesPath.addAll(Arrays.asList(defaultTerms));

      for (DfFacetDefinition definition : m_facets)
      {
         addUniqueAttributesPath(definition, attributesPath);
      }
      return attributesPath;
   }

   private void addUniqueAttributesPath(DfFacetDefinition definition, List<String> attributesPath) throws DfSearchException
   {
      List<String> attributes = definition.getAttributes();
      // A facet with no explicit attributes is resolved through its own name, treated as the
      // attribute.
      if (attributes.isEmpty())
      {
         String attrPath = getAttributePath(definition.getName(), m_session);
         // A path already present, including any of the three defaults, is not added again, so it
         // keeps its first position.
         if (! attributesPath.contains(attrPath))
         {
            attributesPath.add(attrPath);
         }
      }
      else
      {
         for (String attribute : attributes)
         {
            String attrPath = getAttributePath(attribute, m_session);
            if (! attributesPath.contains(attrPath))
            {
               attributesPath.add(attrPath);
            }
         }
      }

      // Sub-facets are walked depth-first after the parent's own attributes, so their paths come
      // after the parent's in the list.
      DfFacetDefinition subFacet = definition.getSubFacetDefinition();
      if (subFacet != null)
      {
         addUniqueAttributesPath(subFacet, attributesPath);
      }
   }

   private String getAttributePath(String attribute, IDfSession session) throws DfSearchException
   {
      // Resolves the attribute name through the session to its complete dftxml path.
      return DftxmlMappingUtils.getDftxmlAttributePath(attribute, session).getCompletePath();
   }

}
