package com.seldevia.fc.client.search.impl.generation.ecis;

import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.IDfFullTextExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfFullTextExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfVQLExpression;
import com.seldevia.fc.client.search.impl.execution.adapter.remoteeci.ECISFilter;
import com.seldevia.fc.common.IDfAttr;

import java.util.HashSet;

/**
 * A full-text term: a contains (8) constraint on the external sources' full text, the attribute
 * FULLTEXT_ATTRIBUTE, whose value is the term's text; a term with NOT applied is negative. A
 * query in the repository's own full-text language (VQL) cannot be sent (ECI_UNSUPPORTED_EXPR).
 */
class EcisFullTextExpressionGenerator extends EcisExpressionGenerator
{
    static final String FULLTEXT_ATTRIBUTE = "fulltext";

    EcisFullTextExpressionGenerator(IDfFullTextExpression expression)
    {
        m_expression = expression;
    }

    public void analyseExternalExpr(ExternalExprAnalysisStatus status, HashSet attrNames)
        throws DfQueryGenerationException
    {
        if (m_expression instanceof DfVQLExpression)
            throw new DfQueryGenerationException("ECI_UNSUPPORTED_EXPR");
        status.addAttribute(FULLTEXT_ATTRIBUTE, 8, IDfAttr.DM_STRING, attrNames);
    }

    public DfExtExprStatus getExternalExpression(String attrName, ExternalExprAnalysisStatus.AttributeStatus status,
            ECISFilter filter)
    {
        if (!FULLTEXT_ATTRIBUTE.equals(attrName))
            return null;
        boolean negated = m_expression instanceof DfFullTextExpression
                && ((DfFullTextExpression) m_expression).isNotOperatorApplied();
        return new DfExtExprStatus(m_expression.getValue(), !negated);
    }

    private final IDfFullTextExpression m_expression;
}
