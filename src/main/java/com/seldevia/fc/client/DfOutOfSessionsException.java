package com.seldevia.fc.client;

import com.seldevia.fc.common.DfPreferences;

/**
 * No further connection may be opened: the dfc.session.max_count limit is reached.
 */
public class DfOutOfSessionsException extends DfServiceException
{
    public DfOutOfSessionsException()
    {
        super("DFC_SESSION_OUT_OF_SESSIONS", new Object[] { DfPreferences.getInstance().getMaximumSessionCount() });
    }
}
