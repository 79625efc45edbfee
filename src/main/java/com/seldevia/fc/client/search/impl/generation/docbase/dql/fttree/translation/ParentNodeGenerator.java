package com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.translation;

import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.IPathNodeLanguageGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.common.DfException;

/**
 * Writes a named element as a topic search inside that element: "children<IN>name". A node whose only
 * child is a value constraint is written by that constraint, which already names the element.
 */
class ParentNodeGenerator implements IPathNodeLanguageGenerator
{
    private final ParentNode m_parentNode;

    ParentNodeGenerator(ParentNode parentNode)
    {
        m_parentNode = parentNode;
    }

    public String getStringValue() throws DfException
    {
        String children = PathNodeVisitorFactory.getStringValue(m_parentNode.getSetNode());
        ParentNodeVisitor visitor = new ParentNodeVisitor();
        m_parentNode.acceptVisitor(visitor);
        if (children.length() == 0 || visitor.hasOnlyOneChildWhichIsValueNodeConstraint())
            return children;
        return children + "<IN>" + m_parentNode.getName();
    }
}
