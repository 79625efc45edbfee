package com.seldevia.fc.client.search;

/**
 * A full-text term: a word, a double-quoted phrase, or text combining terms with AND, OR, NOT
 * and parentheses.
 */
public interface IDfFullTextExpression extends IDfExpression
{
    String getValue();

    void setValue(String value);
}
