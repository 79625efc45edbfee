package com.seldevia.fc.client.impl.bof.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One monitor object per repository, for work on that repository's modules that must not run
 * twice at once in this process.
 */
public final class BofMonitorMgr
{
    public static BofMonitorMgr getInstance()
    {
        return s_instance;
    }

    public synchronized Object getMonitor(String docbaseName)
    {
        Object monitor = m_monitors.get(docbaseName);
        if (monitor == null)
        {
            monitor = new Object();
            m_monitors.put(docbaseName, monitor);
        }
        return monitor;
    }

    private BofMonitorMgr()
    {
    }

    private static final BofMonitorMgr s_instance = new BofMonitorMgr();
    private final Map<String, Object> m_monitors = new HashMap<String, Object>();
}
