package com.seldevia.fc.client.search.impl.generation.docbase.common.fttree;

import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.common.DfException;

/**
 * Renders one node of a path-node tree, with its subtree, in a query language.
 */
public interface IPathNodeLanguageGenerator
{
    String getStringValue() throws DfException;

    /**
     * The node whose elements the rendered query returns; only languages that build paths use it.
     */
    default void setParentNodeToReturn(ParentNode parentNodeToReturn)
    {
    }
}
