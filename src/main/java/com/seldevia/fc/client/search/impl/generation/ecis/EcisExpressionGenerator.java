package com.seldevia.fc.client.search.impl.generation.ecis;

import com.seldevia.fc.client.search.impl.execution.adapter.remoteeci.ECISFilter;
import com.seldevia.fc.common.DfException;

import java.util.HashSet;

/**
 * Turns an expression of a query builder into the constraints of an external query: first the
 * analysis of the attributes it constrains, then, attribute by attribute, the constraint's value.
 */
public abstract class EcisExpressionGenerator
{
    /**
     * Adds the attributes of the expression to the status.
     * @param attrNames the names of the attributes met so far in the tree
     * @throws DfException if the external query cannot express it
     */
    public abstract void analyseExternalExpr(ExternalExprAnalysisStatus status, HashSet attrNames) throws DfException;

    /** What the expression gives for the attribute, or null if it does not constrain it. */
    public abstract DfExtExprStatus getExternalExpression(String attrName, ExternalExprAnalysisStatus.AttributeStatus status,
            ECISFilter filter) throws DfException;
}
