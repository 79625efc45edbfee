package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import com.seldevia.fc.client.search.IDfAttrExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.common.DftxmlMappingUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.PathNodeGenerator;
import com.seldevia.fc.common.DfException;

/**
 * Subclasses can come only from this package, since the constructor is package-private.
 */
public abstract class DfAttrExpressionGenerator implements PathNodeGenerator
{
	private IDfAttrExpression m_attrExpresssion;
	
	DfAttrExpressionGenerator(IDfAttrExpression pAttrExpression)
	{
		m_attrExpresssion = pAttrExpression;
	}
	
	/**
	 * Adds to the fulltext query tree the path of the attribute named by this expression, under
	 * "pParentSetNode".
	 * 
	 * @param pParentSetNode
	 *            Set of paths node where the root node of the attribute path is added.
	 * @param pContext
	 *            Query processing information; it is released once the path has been built.
	 * @return SetNode of the attribute path.
	 * @throws DfException
	 *             NotJavadoc
	 * @see com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.PathNodeGenerator#getPathNodeTree
	 *      (com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode,
	 *      com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext)
	 */
	public PathNode getPathNodeTree(SetNode pParentSetNode, QueryContext pContext) throws DfException
	{
		try
		{
			ParentNode aParentNode;

			aParentNode = DftxmlMappingUtils.getDftxmlAttributePath(m_attrExpresssion.getAttrName(),
			        pContext.getManagedSession()).getPathNode();
	
			// The root of the mapped path is attached, not the returned leaf, so the whole chain
			// hangs under pParentSetNode, which must be non-null here.
			pParentSetNode.addParentNode(PathNodeUtils.getRootParentNode(aParentNode));

			// returns generated PathNode with inherited ParentNode References
			return aParentNode.getSetNode();
		}
		finally
		{
			// pContext.release() runs whether the mapping succeeds or throws, so each call ends
			// with the context released.
			pContext.release() ;
		}
	}
}
