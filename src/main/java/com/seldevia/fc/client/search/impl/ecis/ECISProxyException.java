package com.seldevia.fc.client.search.impl.ecis;

/**
 * The proxy cannot reach the external search server: its settings give no address.
 */
public class ECISProxyException extends Exception
{
    public ECISProxyException(String message)
    {
        super(message);
    }
}
