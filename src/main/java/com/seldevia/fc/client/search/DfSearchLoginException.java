package com.seldevia.fc.client.search;

/**
 * A search that could not log in to a source; the cause is the login failure.
 */
public class DfSearchLoginException extends DfSearchException
{
    public DfSearchLoginException(Throwable cause)
    {
        super(cause);
    }
}
