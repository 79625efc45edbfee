// Stand-in for the third-party xtrim federated-search API: the client-side receiver of a running query's results and events.
package xtrim.rmiapi;

import java.rmi.RemoteException;

import xtrim.client.QueryControl;
import xtrim.data.Result;
import xtrim.data.XtrimEvent;

public interface LocalResultReceiver
{
    void resultsReceived(RmiSession session, long queryId, String source, Result[] results) throws RemoteException;

    void eventReceived(RmiSession session, long queryId, XtrimEvent event) throws RemoteException;

    void queryCompleted(RmiSession session, long queryId) throws RemoteException;

    void queryRestored(RmiSession session, QueryControl queryControl) throws RemoteException;
}
