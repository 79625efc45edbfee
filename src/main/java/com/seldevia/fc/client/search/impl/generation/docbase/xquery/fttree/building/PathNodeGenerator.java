package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building;

import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.common.DfException;

/**
 * BooleanConditionVisitorFactory picks the implementation per condition. Nested calls drop the
 * returned node, so a generator given a parent set node should attach its result to it.
 */
public interface PathNodeGenerator
{
    /**
     * Builds the path node tree, attaching it to the given parent set node when there is one.
     *
     * @param pParentSetNode
     * @param context
     * @return
     * @throws DfException
     */

 PathNode getPathNodeTree(SetNode pParentSetNode, QueryContext context) throws DfException;

}
