package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A checked error in finding, registering or using a service or business object.
 */
public class DfServiceException extends DfException
{
    public DfServiceException(String message)
    {
        super(message);
    }

    public DfServiceException(String messageId, Throwable cause)
    {
        super(messageId, cause);
    }

    public DfServiceException(String messageId, Object[] args)
    {
        super(messageId, args);
    }

    public DfServiceException(String messageId, Object[] args, Throwable cause)
    {
        super(messageId, args, cause);
    }
}
