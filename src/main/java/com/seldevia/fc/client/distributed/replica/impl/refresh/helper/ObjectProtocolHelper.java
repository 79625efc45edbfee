package com.seldevia.fc.client.distributed.replica.impl.refresh.helper;

import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.objectprotocol.IObjectProtocol;
import com.seldevia.fc.client.impl.objectprotocol.ObjectProtocol;

/**
 * Picks the object protocol a repository's server reads.
 */
public final class ObjectProtocolHelper
{
    private ObjectProtocolHelper()
    {
    }

    /** Every server of this client reads the one ObjectProtocol. */
    public static IObjectProtocol chooseObjectProtocol(IDfSession session)
    {
        return s_protocol;
    }

    private static final IObjectProtocol s_protocol = new ObjectProtocol();
}
