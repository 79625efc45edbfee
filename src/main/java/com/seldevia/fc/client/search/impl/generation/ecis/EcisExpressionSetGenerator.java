/*
 * Walks the set's children in both passes, and getChildren builds fresh generators on every call,
 * so each pass sees the children in the order of their enumeration. The analysis hands the shared
 * status and name set down unchanged, so nested sets add to one attribute list.
 */
package com.seldevia.fc.client.search.impl.generation.ecis;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.impl.execution.adapter.remoteeci.ECISFilter;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * An expression set: the external query holds only constraints that must all be met, so an OR of
 * several expressions cannot be sent (ECI_UNSUPPORTED_OR_EXPR). An attribute constrained by
 * several children gets the terms of the positive ones, separated by spaces; it is positive if
 * one of them is.
 */
class EcisExpressionSetGenerator extends EcisExpressionGenerator
{
    EcisExpressionSetGenerator(IDfExpressionSet expressionSet)
    {
        m_expressionSet = expressionSet;
    }

    public void analyseExternalExpr(ExternalExprAnalysisStatus status, HashSet attrNames) throws DfException
    {
        // The operator is checked before any child, and only when there is more than one child, so
        // a set with a single child passes whatever its operator.
        if (m_expressionSet.getLogicalOperator() == 1 && m_expressionSet.getExpressionCount() > 1)
            throw new DfQueryGenerationException("ECI_UNSUPPORTED_OR_EXPR");
        for (EcisExpressionGenerator child : getChildren())
            child.analyseExternalExpr(status, attrNames);
    }

    public DfExtExprStatus getExternalExpression(String attrName, ExternalExprAnalysisStatus.AttributeStatus status,
            ECISFilter filter) throws DfException
    {
        StringBuilder positive = new StringBuilder();
        // Holds only the last negative child, and it is returned only when no child gave a
        // positive term. For the full-text attribute, children "a", NOT "b" and "c" give positive
        // "a c"; NOT "b" alone gives negative "b"; no matching child gives null.
        DfExtExprStatus negative = null;
        for (EcisExpressionGenerator child : getChildren())
        {
            DfExtExprStatus childStatus = child.getExternalExpression(attrName, status, filter);
            if (childStatus == null)
                continue;
            if (!childStatus.isPositive())
                negative = childStatus;
            else
                positive.append(positive.length() == 0 ? "" : " ").append(childStatus.getExpression());
        }
        // A null result lets an enclosing set skip this set for the attribute.
        return positive.length() > 0 ? new DfExtExprStatus(positive.toString(), true) : negative;
    }

    private List<EcisExpressionGenerator> getChildren() throws DfQueryGenerationException
    {
        List<EcisExpressionGenerator> children = new ArrayList<EcisExpressionGenerator>();
        // The enumeration is raw, hence the cast; a child of an unsupported kind throws here, in
        // either pass.
        for (IDfEnumeration e = m_expressionSet.getExpressions(); e.hasMoreElements();)
            children.add(EcisExpressionGeneratorFactory.getGenerator((IDfExpression) e.nextElement()));
        return children;
    }

    private final IDfExpressionSet m_expressionSet;
}
