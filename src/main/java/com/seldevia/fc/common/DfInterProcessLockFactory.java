package com.seldevia.fc.common;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Hands out inter-process locks kept as operating system locks on lock files. All locks on one
 * path in this process are the same object, since one process cannot hold two file locks on the
 * same file.
 */
public final class DfInterProcessLockFactory
{
    public static DfInterProcessLockFactory getInstance()
    {
        return s_instance;
    }

    /** The lock on the file at the path; the file (and its folder) is created on the first acquire. */
    public IDfInterProcessLock getNewLock(String path)
    {
        File file = new File(path).getAbsoluteFile();
        synchronized (m_locks)
        {
            LockFile lock = m_locks.get(file);
            if (lock == null)
            {
                lock = new LockFile(file);
                m_locks.put(file, lock);
            }
            return lock;
        }
    }

    private DfInterProcessLockFactory()
    {
    }

    private static final class LockFile implements IDfInterProcessLock
    {
        LockFile(File file)
        {
            m_file = file;
        }

        public void acquire() throws DfException
        {
            m_threads.lock();
            if (m_threads.getHoldCount() > 1)
                return;
            try
            {
                File folder = m_file.getParentFile();
                if (folder != null)
                    folder.mkdirs();
                m_channel = FileChannel.open(m_file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                m_channel.lock();
            }
            catch (IOException | RuntimeException e)
            {
                close();
                m_threads.unlock();
                throw new DfException("DFC_INTERPROCESS_LOCK_FAILED", new Object[] { m_file }, e);
            }
        }

        public void release()
        {
            if (!m_threads.isHeldByCurrentThread())
                return;
            if (m_threads.getHoldCount() == 1)
                close();
            m_threads.unlock();
        }

        /** Closing the channel frees the file lock. */
        private void close()
        {
            try
            {
                if (m_channel != null)
                    m_channel.close();
            }
            catch (IOException e)
            {
                DfLogger.warn(this, "Cannot release the lock file {0}", new Object[] { m_file }, e);
            }
            m_channel = null;
        }

        private final File m_file;
        private final ReentrantLock m_threads = new ReentrantLock();
        private FileChannel m_channel;
    }

    private static final DfInterProcessLockFactory s_instance = new DfInterProcessLockFactory();
    private final Map<File, LockFile> m_locks = new HashMap<File, LockFile>();
}
