package com.seldevia.fc.client.search.impl.definition.expression;

import com.seldevia.fc.client.search.DfQueryGenerationException;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.impl.definition.expression.parser.ExpressionParser;
import com.seldevia.fc.client.search.impl.definition.expression.parser.ParseException;
import com.seldevia.fc.client.search.impl.definition.expression.parser.TokenMgrError;

import java.io.StringReader;

/**
 * Reads full-text query text into an expression tree.
 */
public final class DfSearchExpression
{
    private DfSearchExpression()
    {
    }

    /**
     * Words and "quoted phrases" become full-text terms, NOT before a term sets its NOT flag,
     * parentheses group. AND binds tighter than OR, and OR tighter than terms simply written side
     * by side, which form a set with the implicit operator. Text that does not follow these rules
     * gives INVALID_FULLTEXT_EXPRESSION.
     */
    public static IDfExpression parseExpression(String text) throws DfQueryGenerationException
    {
        try
        {
            return new ExpressionParser(new StringReader(text)).parse();
        }
        catch (ParseException | TokenMgrError e)
        {
            throw new DfQueryGenerationException("INVALID_FULLTEXT_EXPRESSION", text, e.getMessage(), null);
        }
    }
}
