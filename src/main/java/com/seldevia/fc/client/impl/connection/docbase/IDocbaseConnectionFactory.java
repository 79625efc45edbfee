/*
 * Opens a fresh connection to a repository, already logged in for the given login and client
 * details, or fails with a DfException.
 */
package com.seldevia.fc.client.impl.connection.docbase;

import com.seldevia.fc.client.impl.docbase.IDocbaseSpec;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfLoginInfo;

/**
 * Opens new, logged-in connections.
 */
public interface IDocbaseConnectionFactory
{
    IDocbaseConnection newDocbaseConnection(IDocbaseSpec docbaseSpec, IDfLoginInfo loginInfo, ClientInfo clientInfo)
            throws DfException;
}
