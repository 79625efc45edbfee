package com.seldevia.fc.client.impl.connection.docbase;

import com.seldevia.fc.client.impl.Server;
import com.seldevia.fc.client.impl.docbase.IDocbaseSpec;
import com.seldevia.fc.client.impl.typeddata.ILiteType;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfLoginInfo;

/**
 * A logged-in connection to a repository server. Connections are pooled by
 * DocbaseConnectionManager, keyed by identity (equals is identity).
 */
public interface IDocbaseConnection
{
    IDocbaseSpec getDocbaseSpec();

    Server getServer();

    /** The server calls of this connection. */
    DocbaseApi getDocbaseApi();

    /** The type; an unknown one gives DfNameNotFoundException. */
    ILiteType getLiteType(String typeName) throws DfException;

    /**
     * Logs in again; the connection then belongs to that login (a refused login gives
     * DfAuthenticationException and leaves the connection as it was). resetState: end the
     * previous user's open transaction first. The server protocol logs in the same way whatever
     * remember and trusted say (it has no trusted logins).
     */
    void authenticate(IDfLoginInfo loginInfo, ClientInfo clientInfo, boolean remember, boolean trusted,
                      boolean resetState) throws DfException;

    IDfLoginInfo getLoginInfo();

    void setLoginInfo(IDfLoginInfo loginInfo);

    void setClientInfo(ClientInfo clientInfo, boolean notifyServer);

    /** Milliseconds since 1970 of the last successful login. */
    long getTimeOfLastAuthenticate();

    /** The user the server has logged in. */
    String getUserName();

    void setConnectionManager(IDocbaseConnectionManager manager);

    IDocbaseConnectionManager getConnectionManager();

    int getReuseCount();

    void incrementReuseCount();

    /** A restricted connection is not pooled. */
    boolean isRestricted();

    /** The server's proximity from the server map; 9000 and above is far, -1 unknown. */
    int getServerProximity();

    /** Drops server messages queued for the last user. */
    void flushMessages();

    /** Ends what the last user left open (a transaction) before the connection goes back to the pool. */
    void quiesce();

    void close();

    /**
     * Runs a server method on the object (null: none) that answers true or false; the flags are
     * those of the server's apply call, which the stand-in protocol does not need.
     */
    boolean applyForBool(String method, IDfId objectId, ITypedData arguments, boolean flush, boolean readOnly,
                         boolean isPublic) throws DfException;

    /** As applyForBool, for a method that answers a text. */
    String applyForString(String method, IDfId objectId, ITypedData arguments, boolean flush, boolean readOnly,
                          boolean isPublic) throws DfException;
}
