package com.seldevia.fc.client.search.impl.generation.common;

/**
 * What an expression gives in a repository query: the DQL condition of its attribute expressions
 * and the full-text condition of its full-text terms, both to hold (either may be null).
 */
public class DfDocExprStatus
{
    private final String m_docbaseExpression;
    private final String m_fullTextExpression;

    public DfDocExprStatus(String docbaseExpression, String fullTextExpression)
    {
        m_docbaseExpression = docbaseExpression;
        m_fullTextExpression = fullTextExpression;
    }

    public String getDocbaseExpression()
    {
        return m_docbaseExpression;
    }

    public String getFullTextExpression()
    {
        return m_fullTextExpression;
    }
}
