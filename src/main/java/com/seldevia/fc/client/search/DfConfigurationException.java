package com.seldevia.fc.client.search;

/**
 * A search source whose configuration cannot be used.
 */
public class DfConfigurationException extends DfSearchException
{
    public DfConfigurationException(String messageId, Throwable cause)
    {
        super(messageId, cause);
    }
}
