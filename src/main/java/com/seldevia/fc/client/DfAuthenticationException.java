package com.seldevia.fc.client;

/**
 * The server refused a login.
 */
public class DfAuthenticationException extends DfServiceException
{
    public DfAuthenticationException(String messageId, Object[] args)
    {
        super(messageId, args);
    }
}
