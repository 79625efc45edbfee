package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.translation;

import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.IPathNodeLanguageGenerator;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeVisitor;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.common.DfException;

/**
 * Writes a path-node tree as the XQuery path and predicates selecting a given element, choosing by
 * visit the generator of each kind of node. The tree is complete once its element to return is
 * written.
 */
public final class PathNodeVisitorFactory extends PathNodeVisitor
{
    private IPathNodeLanguageGenerator m_generator;

    private PathNodeVisitorFactory()
    {
    }

    public static String getStringValue(PathNode pathNode, ParentNode parentNodeToReturn) throws DfException
    {
        PathNodeVisitorFactory factory = new PathNodeVisitorFactory();
        pathNode.acceptVisitor(factory);
        factory.m_generator.setParentNodeToReturn(parentNodeToReturn);
        return factory.m_generator.getStringValue();
    }

    @Override
    public void visit(ParentNode parentNode)
    {
        m_generator = new ParentNodeGenerator(parentNode);
    }

    @Override
    public void visit(SetNode setNode)
    {
        m_generator = new SetNodeGenerator(setNode);
    }

    @Override
    public void visit(ValueNodeConstraint valueNodeConstraint)
    {
        m_generator = new ValueNodeConstraintGenerator(valueNodeConstraint);
    }
}
