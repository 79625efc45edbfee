// Stand-in for the third-party xtrim federated-search API: the handle through which the server calls a client's receiver back (in process here).
package xtrim.rmiapi;

import java.rmi.RemoteException;

import xtrim.client.QueryControl;
import xtrim.data.Result;
import xtrim.data.XtrimEvent;

public class RmiResultReceiverProxy implements LocalResultReceiver
{
    private final LocalResultReceiver m_receiver;

    public RmiResultReceiverProxy(LocalResultReceiver receiver)
    {
        m_receiver = receiver;
    }

    /**
     * Arguments reach the wrapped receiver as the very objects passed, on the caller's thread, not
     * as the serialized copies an RMI callback delivers.
     */
    public void resultsReceived(RmiSession session, long queryId, String source, Result[] results) throws RemoteException
    {
        m_receiver.resultsReceived(session, queryId, source, results);
    }

    public void eventReceived(RmiSession session, long queryId, XtrimEvent event) throws RemoteException
    {
        m_receiver.eventReceived(session, queryId, event);
    }

    public void queryCompleted(RmiSession session, long queryId) throws RemoteException
    {
        m_receiver.queryCompleted(session, queryId);
    }

    public void queryRestored(RmiSession session, QueryControl queryControl) throws RemoteException
    {
        m_receiver.queryRestored(session, queryControl);
    }
}
