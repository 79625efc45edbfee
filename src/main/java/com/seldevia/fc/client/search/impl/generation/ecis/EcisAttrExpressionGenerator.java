/*
 * Carries one attribute expression through both passes of external-query generation: the analysis
 * records its attribute name, search operation and value data type in the shared status, and the
 * per-attribute pass turns its value through the filter into the constraint text. The kind of
 * expression is checked only in the second pass, so an unsupported kind such as a value list
 * passes the analysis and fails with ECI_UNSUPPORTED_EXPR later.
 */
package com.seldevia.fc.client.search.impl.generation.ecis;

import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.IDfAttrExpression;
import com.seldevia.fc.client.search.IDfRelativeDateExpression;
import com.seldevia.fc.client.search.IDfSimpleAttrExpression;
import com.seldevia.fc.client.search.IDfValueRangeAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.execution.adapter.remoteeci.ECISFilter;
import com.seldevia.fc.common.DfException;

import java.util.HashSet;

import xtrim.data.Constraint;

/**
 * An attribute expression: its value (a simple or relative-date expression) or its range
 * ("from,to") in the external form the filter gives. A list of values cannot be sent
 * (ECI_UNSUPPORTED_EXPR).
 */
class EcisAttrExpressionGenerator extends EcisExpressionGenerator
{
    EcisAttrExpressionGenerator(IDfAttrExpression expression)
    {
        m_expression = expression;
    }

    public void analyseExternalExpr(ExternalExprAnalysisStatus status, HashSet attrNames)
        throws DfQueryGenerationException
    {
        // addAttribute checks the operation and data type against any earlier expression on the
        // same name, so two expressions on one attribute pass only when both are contains (8) with
        // the same type.
        status.addAttribute(m_expression.getAttrName(), m_expression.getSearchOperationCode(),
                m_expression.getValueDataType(), attrNames);
    }

    public DfExtExprStatus getExternalExpression(String attrName, ExternalExprAnalysisStatus.AttributeStatus status,
            ECISFilter filter) throws DfException
    {
        // The names are compared exactly, case included; null tells the enclosing set that this
        // expression gives nothing for the attribute.
        if (!m_expression.getAttrName().equals(attrName))
            return null;
        int type = m_expression.getValueDataType();
        // The cast needs every attribute expression here to be a DfAttrExpression, or a
        // ClassCastException is thrown; the date format is passed to the filter for every data
        // type.
        String dateFormat = ((DfAttrExpression) m_expression).getJavaDateFormat();
        String value;
        if (m_expression instanceof IDfSimpleAttrExpression)
            value = filter.transformValue(((IDfSimpleAttrExpression) m_expression).getValue(), type, dateFormat);
        else if (m_expression instanceof IDfRelativeDateExpression)
            value = filter.transformValue(((IDfRelativeDateExpression) m_expression).getValue(), type, dateFormat);
        else if (m_expression instanceof IDfValueRangeAttrExpression)
        {
            IDfValueRangeAttrExpression range = (IDfValueRangeAttrExpression) m_expression;
            // Both ends go through the same transform and are joined by
            // Constraint.BETWEEN_SEPARATOR, so a range of 10 to 20 becomes the transformed "10",
            // the separator, then the transformed "20".
            value = filter.transformValue(range.getFromValue(), type, dateFormat) + Constraint.BETWEEN_SEPARATOR
                    + filter.transformValue(range.getToValue(), type, dateFormat);
        }
        else
            throw new DfQueryGenerationException("ECI_UNSUPPORTED_EXPR");
        // This generator never reports a negative status, so inside a set its value always joins
        // the positive terms.
        return new DfExtExprStatus(value, true);
    }

    private final IDfAttrExpression m_expression;
}
