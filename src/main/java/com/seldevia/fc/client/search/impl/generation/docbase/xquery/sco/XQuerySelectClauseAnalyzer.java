/*
 * Turns each select part of a complex query into a result attribute on that query. Parts without
 * an alias keep their own select attribute. An aliased part gets a branch in the index, built from
 * the default mapping or the alias's own mapping and extended with join-path constraints, and that
 * branch is rendered as the string the new attribute carries.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.sco;

import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.SCOPathNodeUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.SpecialValue;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.ComplexQuery;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.QueryPart;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.DftxmlMappingUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation.PathNodeVisitorFactory;
import com.seldevia.fc.common.DfException;

class XQuerySelectClauseAnalyzer {

  /**
   * Adds exactly one result attribute per select part, in the order of the parts; if a check
   * throws, the attributes already added for earlier parts stay on the query.
   */
  public void computeResultsAttributes(ComplexQuery pComplexQuery) throws DfException {

    for (QueryPart tSelectQueryPart : pComplexQuery.getSelectQueryParts()) {
      SelectAttribute tSelectAttribute = null;
      if (tSelectQueryPart.getAlias() == null)
        tSelectAttribute = tSelectQueryPart.getSelectAttribute();
      else {
        // Without a full-text mapping the alias is at its attribute's own place in the index.
        ParentNode tSelectAttrParentNode = tSelectQueryPart.getAlias().isDefaultXmlMapping()
            ? DftxmlMappingUtils.getDftxmlAttributePath(tSelectQueryPart.getAlias().getMappedAttribute(), null).getPathNode()
            : PathNodeUtils.createBranch(tSelectQueryPart.getAlias().getXMLMapping());

        // The top node of the branch receives the join constraints and is passed, together with
        // the attribute's own node, when the path string is made.
        ParentNode tRootParentNode = PathNodeUtils.getRootParentNode(tSelectAttrParentNode);
        if (tSelectQueryPart.getJoinPath() != null) {
          // Every special constraint is checked before any constraint is added, so an unindexed
          // repository type fails the query without touching the branch.
          for (SpecialValue tSpecialValue : tSelectQueryPart.getJoinPath().getSpecialConstraints())
            if (!tSpecialValue.getImpactedRepositoryType().isIndexed())
              throw new DfException("With DSS, the complete SCO data model must be indexed");
          SCOPathNodeUtils.addSpecialConstraints(tRootParentNode, tSelectQueryPart);
        }
        // The mapped table name fills both of the first two arguments.
        tSelectAttribute = new SelectAttribute(tSelectQueryPart.getAlias().getMappedTable().getName(), tSelectQueryPart.getAlias().getMappedTable().getName(), tSelectQueryPart.getAlias().getMappedAttribute(), tSelectQueryPart.getAliasName(),
            PathNodeVisitorFactory.getStringValue(tRootParentNode, tSelectAttrParentNode));
      }
      pComplexQuery.addResultAttribute(tSelectAttribute);
    }

  }
}
