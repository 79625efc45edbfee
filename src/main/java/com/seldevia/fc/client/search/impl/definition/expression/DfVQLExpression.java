package com.seldevia.fc.client.search.impl.definition.expression;

/**
 * A full-text query written in the full-text engine's own query language. It is passed on as one
 * term and never parsed as AND/OR/NOT text.
 */
public class DfVQLExpression extends DfFullTextExpression
{
    public DfVQLExpression(String value)
    {
        super(value);
    }

    @Override
    public DfExpression getExpression()
    {
        return this;
    }

    @Override
    public DfVQLExpression copy()
    {
        DfVQLExpression copy = new DfVQLExpression(getValue());
        copy.setDateFormat(getDateFormat());
        return copy;
    }
}
