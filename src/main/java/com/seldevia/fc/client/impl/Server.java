/*
 * Holds one server's map entry in final fields set only by the constructor, so an instance never
 * changes after it is made.
 */
package com.seldevia.fc.client.impl;

/**
 * A repository server as a docbroker's server map describes it.
 */
public class Server
{
    /**
     * Arguments are stored as given, without checks; null values are kept and returned as they
     * are.
     */
    public Server(String name, String serverVersion, String connectionAddress, int proximity)
    {
        m_name = name;
        m_serverVersion = serverVersion;
        m_connectionAddress = connectionAddress;
        m_proximity = proximity;
    }

    public String getName()
    {
        return m_name;
    }

    public String getServerVersion()
    {
        return m_serverVersion;
    }

    /** host:port where the server listens. */
    public String getConnectionAddress()
    {
        return m_connectionAddress;
    }

    public int getProximity()
    {
        return m_proximity;
    }

    @Override
    public String toString()
    {
        // E.g. name "srv1" and address "host1:1489" give "srv1@host1:1489"; version and proximity
        // are left out.
        return m_name + "@" + m_connectionAddress;
    }

    private final String m_name;
    private final String m_serverVersion;
    private final String m_connectionAddress;
    private final int m_proximity;
}
