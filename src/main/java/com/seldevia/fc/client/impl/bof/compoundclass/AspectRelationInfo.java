package com.seldevia.fc.client.impl.bof.compoundclass;

/**
 * A relation between two aspects: the parent dominates the child (it comes first in the order in
 * which an object's aspects apply), or the two are incompatible (never attached together).
 */
public final class AspectRelationInfo
{
    public static final int RELATION_DOMINATES = 1;
    public static final int RELATION_INCOMPATIBLE = 2;

    public AspectRelationInfo(String parent, String child, int relationType)
    {
        m_parent = parent;
        m_child = child;
        m_relationType = relationType;
    }

    public String getParent()
    {
        return m_parent;
    }

    public String getChild()
    {
        return m_child;
    }

    public int getRelationType()
    {
        return m_relationType;
    }

    private final String m_parent;
    private final String m_child;
    private final int m_relationType;
}
