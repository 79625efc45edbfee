/*
 * Reports docbroker requests that failed. There are two factories: one names the host and port and
 * keeps the cause, the other reports that no docbrokers exist.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A docbroker request that gave no answer.
 */
public class DfDocbrokerException extends DfException
{
    public DfDocbrokerException(String messageId, Object[] args, Throwable cause)
    {
        super(messageId, args, cause);
    }

    public static DfDocbrokerException newRequestFailedException(String host, int port, Throwable cause)
    {
        // The port is boxed to an Integer to sit in the argument array; the cause is kept for the
        // stack trace.
        return new DfDocbrokerException("DM_DOCBROKER_E_REQUEST_FAILED", new Object[] { host, port }, cause);
    }

    public static DfDocbrokerException newNoDocbrokersException()
    {
        // The message takes no arguments and has no cause, so both are null.
        return new DfDocbrokerException("DM_DOCBROKER_E_NO_DOCBROKERS", null, null);
    }
}
