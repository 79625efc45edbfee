/*
 * Tests the expression lexer on its own. Text goes through a SimpleCharStream into
 * ExpressionParserTokenManager, and getNextToken is called until a token of kind 0 ends the input.
 * The kinds helper joins the token kinds with spaces, so one string captures the whole sequence.
 */
package com.seldevia.fc.client.search.impl.definition.expression.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

public class ExpressionParserTokenManagerTest
{
    /** Token kinds 7 word, 3 OR, 4 (, 6 NOT, 5 ), 0 end; keywords in any case; a phrase. */
    @Test
    public void tokenizes()
    {
        assertEquals("7 3 4 7 6 7 5 0", kinds("a OR (b NOT c)"));
        // Lower-case "and" lexes as kind 2, and the quoted phrase comes back as a single token of
        // kind 8.
        assertEquals("7 2 8 0", kinds("red and \"big car\""));
        // Keywords must stand alone: ANDY and ORDER begin with AND and OR but lex as words, and
        // the tab separates them like a space.
        assertEquals("7 7 0", kinds("ANDY\tORDER"));
        ExpressionParserTokenManager tokens = new ExpressionParserTokenManager(new SimpleCharStream(new StringReader("x\n  car")));
        tokens.getNextToken();
        Token car = tokens.getNextToken();
        assertEquals("car 2:3-5", car.image + " " + car.beginLine + ":" + car.beginColumn + "-" + car.endColumn);
    }

    /** An empty phrase or an unclosed quote is a lexical error. */
    @Test
    public void rejectsBadQuotes()
    {
        for (String text : new String[] { "a \"\"", "\"open" })
        {
            try
            {
                kinds(text);
                fail(text);
            }
            catch (TokenMgrError e)
            {
                // expected
            }
        }
    }

    private static String kinds(String text)
    {
        ExpressionParserTokenManager tokens = new ExpressionParserTokenManager(new SimpleCharStream(new StringReader(text)));
        StringBuilder kinds = new StringBuilder();
        Token token;
        do
        {
            token = tokens.getNextToken();
            // The separator is added only once something has been written, so there is no leading
            // space.
            kinds.append(kinds.length() == 0 ? "" : " ").append(token.kind);
        }
        while (token.kind != 0);
        return kinds.toString();
    }
}
