/*
 * Makes a client for one docbroker, picked either by its index in a DocbrokerMap or by host, port
 * and a timeout in seconds.
 */
package com.seldevia.fc.client.impl.connection.docbroker;

import com.seldevia.fc.client.impl.docbroker.DocbrokerMap;
import com.seldevia.fc.common.DfException;

/**
 * Opens connections to docbrokers.
 */
public interface IDocbrokerRpcClientFactory
{
    IDocbrokerRpcClient newDocbrokerRpcClient(DocbrokerMap docbrokerMap, int index) throws DfException;

    IDocbrokerRpcClient newDocbrokerRpcClient(String host, int port, int timeoutSecs) throws DfException;
}
