/*
 * Builds the XQuery structure for a complex query. generateQueryStructure first lets the
 * select-clause analyzer add result attributes to the complex query. It then turns the root
 * boolean expression into a path-node tree using the query context, and packs that tree into one
 * XQueryStructure with the query's ordering, facets, root repository type name, select attributes,
 * object types, multi-valued attributes and alias mappings.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.sco;

import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.ComplexQuery;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.XQueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.sco.BooleanConditionVisitorFactory;
import com.seldevia.fc.common.DfException;

public class XQuerySCOGenerator {
  private ComplexQuery m_complexQuery = null;
  private QueryContext m_queryContext;



  public XQuerySCOGenerator(ComplexQuery pComplexQuery, QueryContext pQueryContext) {
    m_complexQuery = pComplexQuery;
    m_queryContext = pQueryContext;
  }

  public XQueryStructure generateQueryStructure() throws DfException {
    XQuerySelectClauseAnalyzer aXQuerySelectClauseAnalyzer = new XQuerySelectClauseAnalyzer();
    // This runs first because it changes the complex query itself, so any result attributes it
    // adds are in place before the query's getters below are read.
    aXQuerySelectClauseAnalyzer.computeResultsAttributes(m_complexQuery);

    PathNode aRootPathNode = BooleanConditionVisitorFactory.getPathNodeTree(m_complexQuery.getRootBooleanExpressionNode(), null, m_queryContext);
    XQueryStructure aXQueryStructure = new XQueryStructure(aRootPathNode, m_complexQuery.getOrderByConstraints(), m_complexQuery.getFacetsDefinitions(), m_complexQuery.getRootRepositoryType().getName(), m_complexQuery.getSelectAttributes(),
        m_complexQuery.getObjectTypes());
    aXQueryStructure.setCardinalityManyAttributes(m_complexQuery.getCardinalityManyAttributes());
    aXQueryStructure.setAliasNameMappings(m_complexQuery.getAliasNameMappings());
    return aXQueryStructure;
  }
}
