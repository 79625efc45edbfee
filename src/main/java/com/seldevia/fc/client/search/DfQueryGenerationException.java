package com.seldevia.fc.client.search;

/**
 * A search definition that cannot be turned into a query.
 */
public class DfQueryGenerationException extends DfSearchException
{
    public DfQueryGenerationException(String messageId)
    {
        super(messageId);
    }

    public DfQueryGenerationException(String messageId, Throwable cause)
    {
        super(messageId, cause);
    }

    public DfQueryGenerationException(String messageId, String arg0, String arg1, String arg2)
    {
        super(messageId, arg0, arg1, arg2);
    }
}
