/*
 * Turns one query part into a full-text path branch and hangs it under the given set node. It
 * first rejects models whose joined types are not indexed and rejects full-text "where" mappings.
 * Without a custom XML mapping, it looks up the attribute's DFTXML path through the managed
 * session and adds a value constraint to it. With a custom mapping, it builds a valued branch from
 * the mapping string and adds the join path's special constraints. Both paths share the value-list
 * conversion.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.sco;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.IDfAttrExpression;
import com.seldevia.fc.client.search.IDfSimpleAttrExpression;
import com.seldevia.fc.client.search.IDfValueListAttrExpression;
import com.seldevia.fc.client.search.IDfValueRangeAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfSimpleAttrExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.SCOPathNodeUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.IAlias;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.SpecialValue;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.QueryPart;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.DftxmlMappingUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.PathNodeGenerator;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a single query part; each call to getPathNodeTree adds a new branch to the set node passed
 * in, so two calls add two branches.
 */
class QueryPartXqueryGenerator implements PathNodeGenerator
{
	private QueryPart m_queryPart;
	
	QueryPartXqueryGenerator(QueryPart pQueryPart)
	{
		m_queryPart = null;
		m_queryPart = pQueryPart;
	}
	
	/**
	 * The result is the same set node that was passed in, not the new branch.
	 */
	public PathNode getPathNodeTree(SetNode pParentSetNode, QueryContext context) throws DfException
	{
		return generateFullTextExpression(pParentSetNode, context);
	}
	
	private PathNode generateFullTextExpression(SetNode pParentSetNode, QueryContext context) throws DfException
	{
		
		IAlias anAlias = m_queryPart.getAlias();

		// The reference-key index check runs only when there is a join path and no custom XML
		// mapping; every owner and referenced type must be indexed, or the call fails before any
		// node is built.
		if ((m_queryPart.getJoinPath() != null) && ((anAlias.getXMLMapping() == null) || (anAlias.getXMLMapping().length() == 0)))
		{
			for (RepositoryType.ReferenceKey aReferenceKey : m_queryPart.getJoinPath().getReferenceKeys())
			{
				if ((!aReferenceKey.m_OwnerType.isIndexed()) || (!aReferenceKey.m_ReferencedType.isIndexed()))
					throw new DfException("With DSS, the complete SCO data model must be indexed");
			}
		}

		// A full-text "where" mapping is rejected even when an XML mapping is also present.
		if ((anAlias != null) && (anAlias.getFtWhereMapping() != null))
		{
			throw new DfException("Feature not supported with XQuery : a FT mapping must be a DFTXML path and not a \"table relation\" like notation");
		}

		ParentNode aRootParentNode;

		// Without a custom XML mapping, the attribute's DFTXML path is used
		if ((anAlias == null) || (anAlias.getXMLMapping() == null) || (anAlias.getXMLMapping().equals("")) || (anAlias.isDefaultXmlMapping()))
		{
			// The finally block releases the context whether or not the path lookup or constraint
			// creation throws.
			try
			{
				String anAttributeName = null;

				// With no alias, the attribute name comes from the query part's own expression;
				// otherwise the alias supplies the mapped attribute.
				if (anAlias == null)
				{
					anAttributeName = m_queryPart.getInitialExpression().getAttrName();
				}
				else
				{
					anAttributeName = anAlias.getMappedAttribute();
				}

				aRootParentNode = DftxmlMappingUtils.getDftxmlAttributePath(anAttributeName, context.getManagedSession()).getPathNode();

				// The constraint goes on the set node of the parent node returned by the lookup,
				// which sits at the value end of the DFTXML path.
				ValueNodeConstraint aValueNodeConstraint = aRootParentNode.getSetNode().addValueNodeConstraint(createValueList(m_queryPart.getInitialExpression()), m_queryPart.getInitialExpression().getSearchOperationCode(),
						m_queryPart.getInitialExpression().getValueDataType());
				aValueNodeConstraint.setDateFormat(context.getDateFormat());
				
				// Climbing to the root means the whole path is attached below pParentSetNode, not
				// only its deepest node.
				aRootParentNode = PathNodeUtils.getRootParentNode(aRootParentNode);
			}
			finally
			{
				context.release();
			}
		}
		else
		{
			aRootParentNode = createParentNode(anAlias.getXMLMapping(), m_queryPart.getInitialExpression());
			
			// Special constraints apply only when there is a join path, and every impacted type
			// must be indexed before any is added.
			if (m_queryPart.getJoinPath() != null)
			{
				for (SpecialValue aSpecialValue : m_queryPart.getJoinPath().getSpecialConstraints())
				{
					if (!aSpecialValue.getImpactedRepositoryType().isIndexed())
					{
						throw new DfException("With DSS, the complete SCO data model must be indexed");
					}
				}
				
				SCOPathNodeUtils.addSpecialConstraints(aRootParentNode, m_queryPart);
			}
		}

		// A null branch leaves the set node unchanged, and it is still returned.
		if (aRootParentNode != null)
		{
			pParentSetNode.addParentNode(aRootParentNode);
		}

		return pParentSetNode;
	}

	/**
	 * Builds the values a constraint compares against. A range of 10 to 20 gives ["10", "20"], a
	 * list gives each value's string in enumeration order, a simple expression gives one value,
	 * and any other type gives an empty list.
	 */
	private List<String> createValueList(IDfAttrExpression pOriginalExpression)
	{
		List<String> aListOfValues = new ArrayList<String>();

		if (pOriginalExpression instanceof IDfValueRangeAttrExpression)
		{
			IDfValueRangeAttrExpression rangeExpression = (IDfValueRangeAttrExpression) pOriginalExpression;
			aListOfValues.add(rangeExpression.getFromValue());
			aListOfValues.add(rangeExpression.getToValue());
		}
		else if (pOriginalExpression instanceof IDfValueListAttrExpression)
		{
			IDfValueListAttrExpression listExpression = (IDfValueListAttrExpression) pOriginalExpression;
			IDfEnumeration anEnum = listExpression.getValues();

			while (anEnum.hasMoreElements())
			{
				aListOfValues.add(anEnum.nextElement().toString());
			}
		}
		else if (pOriginalExpression instanceof IDfSimpleAttrExpression)
		{
			DfSimpleAttrExpression simpleExpression = (DfSimpleAttrExpression) pOriginalExpression;
			aListOfValues.add(simpleExpression.getValue());
		}

		return aListOfValues;
	}
	
	/**
	 * Builds a valued branch from the custom mapping path, using the same values, operation code
	 * and data type that the default branch uses.
	 */
	private ParentNode createParentNode(String xmlMapping, DfAttrExpression originalExpression)
    {
        List<String>aListOfValues = createValueList(originalExpression);

        return PathNodeUtils.createValuedNodeBranch(xmlMapping, aListOfValues, originalExpression.getSearchOperationCode(),originalExpression.getValueDataType());
    }
}
