package com.seldevia.fc.client.impl.docbroker;

import java.util.ArrayList;
import java.util.List;

/**
 * The docbrokers a client asks, in order: host, port, protocol, connect timeout (seconds, 0 = none)
 * and the secure connect mode, which the connection factory updates once it knows which way works.
 */
public class DocbrokerMap
{
    /** Try SSL (port + 1), then plain. */
    public static final int TRY_SECURE_FIRST = 0;
    /** Try plain, then SSL. */
    public static final int TRY_NATIVE_FIRST = 1;
    public static final int NATIVE_ONLY = 2;
    public static final int SECURE_ONLY = 3;

    public synchronized int getEntryCount()
    {
        return m_entries.size();
    }

    public synchronized String getHostName(int index)
    {
        return m_entries.get(index).m_host;
    }

    public synchronized int getPortNumber(int index)
    {
        return m_entries.get(index).m_port;
    }

    public synchronized String getProtocol(int index)
    {
        return m_entries.get(index).m_protocol;
    }

    public synchronized int getTimeOut(int index)
    {
        return m_entries.get(index).m_timeout;
    }

    public synchronized int getSecureConnectMode(int index)
    {
        return m_entries.get(index).m_secureConnectMode;
    }

    public synchronized void setSecureConnectMode(int index, int mode)
    {
        m_entries.get(index).m_secureConnectMode = mode;
    }

    synchronized void addEntry(String host, int port, String protocol, int timeout, int secureConnectMode)
    {
        Entry entry = new Entry();
        entry.m_host = host;
        entry.m_port = port;
        entry.m_protocol = protocol;
        entry.m_timeout = timeout;
        entry.m_secureConnectMode = secureConnectMode;
        m_entries.add(entry);
    }

    private static final class Entry
    {
        String m_host;
        int m_port;
        String m_protocol;
        int m_timeout;
        int m_secureConnectMode;
    }

    private final List<Entry> m_entries = new ArrayList<Entry>();
}
