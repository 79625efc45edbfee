package com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.translation;

import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeVisitor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;

import java.util.List;

/**
 * Tells whether a visited parent node holds exactly one child, a value constraint; such a node is
 * written as the constraint alone, which names the element itself.
 */
class ParentNodeVisitor extends PathNodeVisitor
{
    private boolean m_hasOnlyOneValueNodeConstraint;

    @Override
    public void visit(ParentNode parentNode)
    {
        List<PathNode> elements = parentNode.getSetNode().getElements();
        m_hasOnlyOneValueNodeConstraint = elements.size() == 1 && elements.get(0) instanceof ValueNodeConstraint;
    }

    public boolean hasOnlyOneChildWhichIsValueNodeConstraint()
    {
        return m_hasOnlyOneValueNodeConstraint;
    }
}
