/*
 * Declares how callers obtain a connection for a repository, a login and client details, and how
 * they hand that same connection back through release.
 */
package com.seldevia.fc.client.impl.connection.docbase;

import com.seldevia.fc.client.impl.docbase.IDocbaseSpec;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfLoginInfo;

/**
 * Hands out connections, pooled or new, and takes them back.
 */
public interface IDocbaseConnectionManager
{
    IDocbaseConnection getDocbaseConnection(IDocbaseSpec docbaseSpec, IDfLoginInfo loginInfo, ClientInfo clientInfo)
            throws DfException;

    void release(IDocbaseConnection connection);

    void disposeUnusedConnections();
}
