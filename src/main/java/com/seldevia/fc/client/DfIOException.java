package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

import java.io.IOException;

/**
 * A failed exchange with a server or docbroker over the network.
 */
public class DfIOException extends DfException
{
    public DfIOException(String messageId, Object[] args, Throwable cause)
    {
        super(messageId, args, cause);
    }

    public static DfIOException newCommunicationFailureException(IOException cause)
    {
        return new DfIOException("DFC_IO_E_COMMUNICATION_FAILURE", new Object[] { cause.getMessage() }, cause);
    }
}
