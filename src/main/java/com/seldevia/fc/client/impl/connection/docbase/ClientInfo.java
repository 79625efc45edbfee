package com.seldevia.fc.client.impl.connection.docbase;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Who the client is, as a connection reports it: the local host name.
 */
public class ClientInfo
{
    public ClientInfo()
    {
        String host;
        try
        {
            host = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            host = "localhost";
        }
        m_hostName = host;
    }

    /** The client info of this process, made once. */
    public static ClientInfo getLocal()
    {
        return s_local;
    }

    public String getHostName()
    {
        return m_hostName;
    }

    private static final ClientInfo s_local = new ClientInfo();

    private final String m_hostName;
}
