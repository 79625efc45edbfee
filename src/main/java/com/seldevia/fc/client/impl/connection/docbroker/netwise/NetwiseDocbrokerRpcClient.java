/*
 * Each request is a single named call on one RpcChannel over the given socket, and each answer is
 * turned from its wire map into typed data; close closes the channel.
 */
package com.seldevia.fc.client.impl.connection.docbroker.netwise;

import com.seldevia.fc.client.impl.connection.RpcChannel;
import com.seldevia.fc.client.impl.connection.WireData;
import com.seldevia.fc.client.impl.connection.docbroker.IDocbrokerRpcClient;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;

/**
 * A docbroker client speaking the RpcChannel protocol over a socket the factory opened.
 */
public class NetwiseDocbrokerRpcClient implements IDocbrokerRpcClient
{
    public NetwiseDocbrokerRpcClient(Socket socket) throws IOException
    {
        m_channel = new RpcChannel(socket);
    }

    public ITypedData getDocbaseMap() throws DfException
    {
        // The answer must be a map; any other shape throws ClassCastException here.
        return WireData.toTypedData((Map<?, ?>) m_channel.call("getDocbaseMap"));
    }

    public ITypedData getServerMap(String docbaseName) throws DfException
    {
        return WireData.toTypedData((Map<?, ?>) m_channel.call("getServerMap", docbaseName));
    }

    public ITypedData getAcsServerMap(String docbaseName) throws DfException
    {
        return WireData.toTypedData((Map<?, ?>) m_channel.call("getAcsServerMap", docbaseName));
    }

    /**
     * DocbrokerClient closes each client after its one request, so a client is not reused there.
     */
    public void close()
    {
        m_channel.close();
    }

    private final RpcChannel m_channel;
}
