/*
 * Checks how CommandTokenizer splits API command text at commas, covering quoting, empty tokens,
 * the end of input and joining the rest.
 */
package com.seldevia.dmcl.impl;

import static org.junit.Assert.assertEquals;

import com.seldevia.fc.common.IDfList;

import org.junit.Test;

public class CommandTokenizerTest
{
    /** Quoted tokens, empty tokens, the end of input and the joined rest of a command. */
    @Test
    public void tokenizesApiCommands() throws Exception
    {
        CommandTokenizer quoted = new CommandTokenizer("'it''s',x");
        // A doubled quote inside a quoted token stands for one quote, and once the input is used
        // up nextToken returns "".
        assertEquals("it's", quoted.nextToken());
        assertEquals("x", quoted.nextToken());
        assertEquals("", quoted.nextToken());

        CommandTokenizer empty = new CommandTokenizer("a,,b");
        assertEquals("a", empty.nextToken());
        assertEquals("", empty.nextToken());
        assertEquals("b", empty.nextToken());

        // Leading empty tokens are skipped until a token with text is found.
        assertEquals("b", new CommandTokenizer(",,b").nextNonEmptyToken());
        // The result has no space after the comma, which shows that tokens come back trimmed
        // before they are joined.
        assertEquals("select a,b from t",
                     new CommandTokenizer("select a, b from t").getRemainingCommandIgnoringEmptyTokens());
        // The empty token is dropped, so "b" is at index 1.
        IDfList list = new CommandTokenizer("a,,b").getRemainingCommandAsListIgnoringEmptyTokens();
        assertEquals(2, list.getCount());
        assertEquals("b", list.getString(1));
    }
}
