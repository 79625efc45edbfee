package com.seldevia.fc.client.search;

/**
 * A location scope whose folder cannot be reached.
 */
public class DfUnreachableLocationException extends DfSearchException
{
    public DfUnreachableLocationException(String messageId, String... args)
    {
        super(messageId, args);
    }
}
