package com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure;

import com.seldevia.fc.common.DfException;

/**
 * A node of the intermediate tree from which full-text queries are written: a named element
 * (ParentNode), a group of nodes joined by AND or OR (SetNode), or a value test (ValueNodeConstraint).
 */
public abstract class PathNode
{
    private final String m_name;

    protected PathNode(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the named node this node hangs under (through any number of set nodes).
     */
    public abstract void setParentNode(ParentNode parentNode);

    public abstract void acceptVisitor(PathNodeVisitor visitor) throws DfException;
}
