package com.seldevia.fc.client.search;

import com.seldevia.fc.common.DfException;

/**
 * Visits the nodes of an expression tree; each node calls the visit method of its own kind. Every
 * visit method goes to visitDefault unless a subclass overrides it.
 */
public abstract class DfExpressionVisitor
{
    public void visit(IDfExpressionSet expressionSet) throws DfException
    {
        visitDefault(expressionSet);
    }

    public void visit(IDfFullTextExpression fullTextExpression) throws DfException
    {
        visitDefault(fullTextExpression);
    }

    public void visit(IDfSimpleAttrExpression expression) throws DfException
    {
        visitDefault(expression);
    }

    public void visit(IDfRelativeDateExpression expression) throws DfException
    {
        visitDefault(expression);
    }

    public void visit(IDfValueListAttrExpression expression) throws DfException
    {
        visitDefault(expression);
    }

    public void visit(IDfValueRangeAttrExpression expression) throws DfException
    {
        visitDefault(expression);
    }

    protected void visitDefault(IDfExpression expression) throws DfException
    {
    }
}
