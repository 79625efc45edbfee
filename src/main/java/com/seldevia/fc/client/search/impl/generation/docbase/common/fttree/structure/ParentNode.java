package com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure;

import com.seldevia.fc.common.DfException;

/**
 * A named element of a path. Its children are held by its own set node, which always exists.
 */
public class ParentNode extends PathNode
{
    private final SetNode m_setNode;
    private final boolean m_isDirectChild;
    private ParentNode m_parentNode;

    /**
     * A new root node.
     */
    public ParentNode(String name)
    {
        this(name, true);
    }

    /**
     * @param isDirectChild false when the element may sit at any depth below the node above it
     *            rather than directly under it
     */
    ParentNode(String name, boolean isDirectChild)
    {
        super(name);
        m_isDirectChild = isDirectChild;
        m_setNode = new SetNode();
        m_setNode.setParentNode(this);
    }

    public SetNode getSetNode()
    {
        return m_setNode;
    }

    public ParentNode getParentNode()
    {
        return m_parentNode;
    }

    @Override
    public void setParentNode(ParentNode parentNode)
    {
        m_parentNode = parentNode;
    }

    /**
     * True while the node hangs under no other node.
     */
    public boolean isRoot()
    {
        return m_parentNode == null;
    }

    public boolean isDirectChild()
    {
        return m_isDirectChild;
    }

    @Override
    public void acceptVisitor(PathNodeVisitor visitor) throws DfException
    {
        visitor.visit(this);
    }
}
