/*
 * Watches files for changes through one shared instance. register keys each watch by its absolute
 * File, attaches the observer and, on the first call, starts a daemon timer that runs poll every
 * second. poll collects the changed files and copies of their observers while holding the lock,
 * then notifies outside it; an observer's RuntimeException is logged and the remaining observers
 * are still called.
 */
package com.seldevia.fc.common;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches files for changes: one daemon timer compares each watched file's modification time and
 * length with those seen last, and tells the file's observers when they differ (the file also
 * counts as changed when it appears or disappears).
 */
public final class DfFileWatcher
{
    public static DfFileWatcher access()
    {
        return s_instance;
    }

    public synchronized void register(File file, IDfFileObserver observer)
    {
        // register and unregister both turn the path into its absolute File so their map keys
        // match.
        File key = file.getAbsoluteFile();
        Watch watch = m_watches.get(key);
        if (watch == null)
        {
            // A new watch records the file's current time and length as its baseline, so changes
            // before registration are not reported.
            watch = new Watch(key);
            m_watches.put(key, watch);
        }
        // Registering the same observer twice for one file adds it once, so it hears each change
        // once.
        if (!watch.m_observers.contains(observer))
            watch.m_observers.add(observer);
        // The daemon timer does not keep the JVM alive; its first run comes one interval after
        // scheduling.
        if (m_timer == null)
        {
            m_timer = new Timer("DfFileWatcher", true);
            m_timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    poll();
                }
            }, POLL_INTERVAL, POLL_INTERVAL);
        }
    }

    public synchronized void unregister(File file, IDfFileObserver observer)
    {
        File key = file.getAbsoluteFile();
        Watch watch = m_watches.get(key);
        // A watch is dropped only when its last observer leaves; removing an observer that is not
        // registered changes nothing.
        if (watch != null && watch.m_observers.remove(observer) && watch.m_observers.isEmpty())
            m_watches.remove(key);
    }

    /** Observers are called outside this watcher's monitor, so they may register or unregister. */
    private void poll()
    {
        Map<File, List<IDfFileObserver>> changed = new LinkedHashMap<File, List<IDfFileObserver>>();
        synchronized (this)
        {
            for (Watch watch : m_watches.values())
            {
                if (watch.hasChanged())
                    changed.put(watch.m_file, new ArrayList<IDfFileObserver>(watch.m_observers));
            }
        }
        for (Map.Entry<File, List<IDfFileObserver>> entry : changed.entrySet())
        {
            for (IDfFileObserver observer : entry.getValue())
            {
                try
                {
                    observer.update(entry.getKey());
                }
                catch (RuntimeException e)
                {
                    DfLogger.error(this, "Observer of {0} failed", new Object[] { entry.getKey() }, e);
                }
            }
        }
    }

    private DfFileWatcher()
    {
    }

    private static final class Watch
    {
        Watch(File file)
        {
            m_file = file;
            // For a file that does not exist both values are 0, so its appearance later shows as a
            // change.
            m_modified = file.lastModified();
            m_length = file.length();
        }

        boolean hasChanged()
        {
            long modified = m_file.lastModified();
            long length = m_file.length();
            if (modified == m_modified && length == m_length)
                return false;
            // The baseline moves to the new values, so each change is reported once; a deleted
            // file reads as 0 and 0, reports once, then stays quiet until it returns.
            m_modified = modified;
            m_length = length;
            return true;
        }

        final File m_file;
        final List<IDfFileObserver> m_observers = new ArrayList<IDfFileObserver>();
        private long m_modified;
        private long m_length;
    }

    /**
     * Milliseconds between polls, also the delay before the first.
     */
    private static final long POLL_INTERVAL = 1000L;
    private static final DfFileWatcher s_instance = new DfFileWatcher();
    private final Map<File, Watch> m_watches = new HashMap<File, Watch>();
    private Timer m_timer;
}
