package com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure;

import com.seldevia.fc.common.DfException;

/**
 * Visitor of path nodes; each method does nothing unless overridden.
 */
public abstract class PathNodeVisitor
{
    public void visit(ParentNode parentNode) throws DfException
    {
    }

    public void visit(SetNode setNode) throws DfException
    {
    }

    public void visit(ValueNodeConstraint valueNodeConstraint) throws DfException
    {
    }
}
