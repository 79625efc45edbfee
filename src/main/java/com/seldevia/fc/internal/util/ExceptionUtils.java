package com.seldevia.fc.internal.util;

import com.seldevia.fc.client.DfIOException;
import com.seldevia.fc.common.DfException;

/**
 * Kinds of failures.
 */
public final class ExceptionUtils
{
    private ExceptionUtils()
    {
    }

    /**
     * Whether the repository could not be reached: a failed exchange with its server (a
     * DfIOException, also as a cause), no server for it, or a session no longer connected.
     */
    public static boolean isDocbaseUnavailableException(DfException e)
    {
        for (Throwable t = e; t != null; t = t.getCause())
        {
            if (t instanceof DfIOException)
                return true;
        }
        return "DM_DOCBROKER_E_NO_SERVERS".equals(e.getMessageId()) || "DM_SESSION_E_NOT_CONNECTED".equals(e.getMessageId());
    }
}
