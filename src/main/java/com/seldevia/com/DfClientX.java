package com.seldevia.com;

import com.seldevia.fc.client.IDfDocbrokerClient;
import com.seldevia.fc.client.impl.docbroker.DocbrokerClient;

/**
 * Factory of the library's client objects for callers that cannot use its static entry points.
 */
public class DfClientX
{
    public DfClientX()
    {
    }

    /** The process-wide docbroker client (the one DfClient uses). */
    public IDfDocbrokerClient getDocbrokerClient()
    {
        return DocbrokerClient.getInstance();
    }
}
