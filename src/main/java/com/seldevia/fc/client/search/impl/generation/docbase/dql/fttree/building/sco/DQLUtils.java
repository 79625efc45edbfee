/*
 * Static helpers for DQL query building. One clones an attribute expression into an expression set
 * under a mapped attribute name. One adds a join-key select attribute and its object type to a
 * pre-query structure. One turns a query part's join-path special constraints into attribute
 * expressions on a parent expression set. The methods keep no shared state and act only on their
 * arguments.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco;

import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfExpressionSet;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.SelectAttribute;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.RepositoryType;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.SpecialValue;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.PreQueryStructure;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.QueryPart;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfList;

public class DQLUtils
{
	/**
	 * The name and repeating flag are set on the object returned by copy(), not on
	 * originalExpression. expressionSet is cast to DfExpressionSet to add it, so it must be that
	 * class.
	 */
	public static void copyExpressionIn(IDfExpressionSet expressionSet, 
			DfAttrExpression originalExpression, 
			String mappedAttributeName, 
			boolean repeating) throws DfException {

		DfAttrExpression copyed = originalExpression.copy();
		copyed.setAttrName(mappedAttributeName);
		copyed.setRepeated(repeating);
		((DfExpressionSet) expressionSet).addExpression(copyed);
	}

	/**
	 * With a null structure a new one is built. Otherwise the given one is filled in and returned,
	 * so callers can chain joins into one structure.
	 */
	public static PreQueryStructure createPreDQLQueryStructure(PreQueryStructure pPreDQLQueryStructure, RepositoryType.ReferenceKey pReferenceKeyJoinPoint)
	{
		PreQueryStructure aPreDQLQueryStructure;
		RepositoryType anObjectType;
		String aTypeField;
			
			if(pPreDQLQueryStructure == null)
			{
				aPreDQLQueryStructure = new PreQueryStructure();
			}
			else
			{
				aPreDQLQueryStructure = pPreDQLQueryStructure;
			}
			
			// An indexed owner type joins through the referenced type and field. Any other owner
			// type joins through its own reference key.
			if(pReferenceKeyJoinPoint.m_OwnerType.isIndexed())
			{
				anObjectType = pReferenceKeyJoinPoint.m_ReferencedType;
				aTypeField = pReferenceKeyJoinPoint.m_ReferencedField;
			}
			else
			{
				anObjectType = pReferenceKeyJoinPoint.m_OwnerType;
				aTypeField = pReferenceKeyJoinPoint.m_ReferenceKey;
			}				
			
			// The type name serves as both of the first two arguments, and the key always gets the
			// fixed alias "alias_join_key".
			aPreDQLQueryStructure.addResultAttribute(new SelectAttribute(anObjectType.getName(), anObjectType.getName(), aTypeField, "alias_join_key"));
			aPreDQLQueryStructure.addObjectType(anObjectType.getName());
			
		return aPreDQLQueryStructure;
	}	
	
	/**
	 * Does nothing when the query part has no join path. Constraints whose impacted repository
	 * type is indexed are skipped.
	 */
	public static void addDqlSpecialConstraints(IDfExpressionSet pParentExpressionSet, QueryPart pQueryPart) throws DfException
	{
		// value type and operator codes as passed to IDfExpressionSet
		int aDfValueType;
		int anOperator;
		RepositoryType aDocumentumType;
		String aDocumentTypeName;
		
			if(pQueryPart.getJoinPath() != null)
			{
				for(SpecialValue aSpecialValue : pQueryPart.getJoinPath().getSpecialConstraints())
				{
					// Each constraint starts from these codes; its branch below changes only its own.
					aDfValueType = 6;
					anOperator = 1;
					if(!aSpecialValue.getImpactedRepositoryType().isIndexed())
					{
						// Tested before the declared type, so a value matching "." gets codes 507
						// and 1 whatever its type.
						if(aSpecialValue.getValue().contains("."))
						{
							aDfValueType = 507;
							anOperator = 1;
						}
						else if(aSpecialValue.getType() == SpecialValue.Type.STRING)
						{
							aDfValueType = 2;
							// A string constraint with CONTAINS gives 8 and with IN gives 11. Any
							// other operator keeps 1.
							if(aSpecialValue.getOperator() == SpecialValue.OP.CONTAINS)
							{
								anOperator = 8;
							}						
							if(aSpecialValue.getOperator() == SpecialValue.OP.IN)
							{
								anOperator = 11;
							}
						}
						else if(aSpecialValue.getType() == SpecialValue.Type.NUMERIC)
						{
							// A numeric constraint only changes the operator for IN. Types other
							// than string and numeric keep 6.
							aDfValueType = 1;
							if(aSpecialValue.getOperator() == SpecialValue.OP.IN)
							{
								anOperator = 11;
							}
						}
						//TODO: need to manage case when there is several value with only one search element in the middle -> "IN (val1, val2)"
						aDocumentumType = aSpecialValue.getAlias().getMappedTable();
						// The attribute is qualified by the query part's alias for the mapped
						// table; alias "d" and attribute "title" give "d.title".
						aDocumentTypeName = pQueryPart.getRepositoryTypeAlias(aDocumentumType);
						// Exactly one value becomes a simple expression, with that value cast to
						// String. An empty list or several values go to the value-list branch.
						if(aSpecialValue.getValue().size() == 1)
						{
							pParentExpressionSet.addSimpleAttrExpression(aDocumentTypeName + "." + aSpecialValue.getAlias().getMappedAttribute(), aDfValueType, anOperator, true, false, (String) aSpecialValue.getValue().get(0));
						}
						else
						{
							pParentExpressionSet.addValueListAttrExpression(aDocumentTypeName + "." + aSpecialValue.getAlias().getMappedAttribute(), aDfValueType, anOperator, true, false, new DfList(aSpecialValue.getValue().toArray()));
						}
					}				
				}
			}
		}
}
