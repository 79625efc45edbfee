/*
 * Reads the tracing preferences once into final fields, falling back to the "logs" folder under
 * the data directory when no tracing directory is given. The folder is created only when tracing
 * is enabled. The file path is derived from directory and prefix on each call. Equality and the
 * hash cover all four settings, and clone gives a shallow copy.
 */
package com.seldevia.fc.tracing.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.impl.preferences.TypedPreferences;

import java.io.File;

/**
 * Tracing settings read from the preferences: dfc.tracing.enable, dfc.tracing.verbose,
 * dfc.tracing.dir (default: the logs folder of dfc.data.dir) and dfc.tracing.file_prefix (the
 * trace file is &lt;dir&gt;/&lt;prefix&gt;.log).
 */
public class TracingConfig implements Cloneable
{
    /** @throws DfException if tracing is enabled and its folder cannot be created */
    public TracingConfig(TypedPreferences preferences) throws DfException
    {
        m_enabled = preferences.getBoolean(DfPreferences.DFC_TRACING_ENABLE);
        m_verbose = preferences.getBoolean(DfPreferences.DFC_TRACING_VERBOSE);
        String dir = preferences.getString(DfPreferences.DFC_TRACING_DIR);
        // An empty string counts as unset, just as null does. For example, "" with data dir
        // "/var/dfc" yields "/var/dfc/logs".
        if (dir == null || dir.length() == 0)
            dir = new File(preferences.getString(DfPreferences.DFC_DATA_DIR), "logs").getPath();
        m_directory = dir;
        m_filePrefix = preferences.getString(DfPreferences.DFC_TRACING_FILE_PREFIX);
        if (m_enabled)
        {
            File folder = new File(m_directory);
            // An existing folder is accepted as it is. mkdirs also creates missing parents, and it
            // returns false when it cannot create the folder, for instance when the path names a
            // plain file.
            if (!folder.isDirectory() && !folder.mkdirs())
                throw new DfException("DFC_TRACING_BAD_DIRECTORY", new Object[] { m_directory });
        }
    }

    public boolean isEnabled()
    {
        return m_enabled;
    }

    public boolean isVerbose()
    {
        return m_verbose;
    }

    public String getFilePath()
    {
        // For example, directory "/var/dfc/logs" with prefix "trace" gives
        // "/var/dfc/logs/trace.log".
        return new File(m_directory, m_filePrefix + ".log").getPath();
    }

    @Override
    public TracingConfig clone()
    {
        try
        {
            // A shallow copy is enough, since every field is a final boolean or String.
            return (TracingConfig) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof TracingConfig))
            return false;
        TracingConfig config = (TracingConfig) other;
        return m_enabled == config.m_enabled && m_verbose == config.m_verbose
                && m_directory.equals(config.m_directory) && m_filePrefix.equals(config.m_filePrefix);
    }

    @Override
    public int hashCode()
    {
        // The hash uses the same four fields that equals compares, so equal configurations hash
        // alike.
        return (m_enabled ? 1 : 0) + (m_verbose ? 2 : 0) + 31 * m_directory.hashCode() + m_filePrefix.hashCode();
    }

    private final boolean m_enabled;
    private final boolean m_verbose;
    private final String m_directory;
    private final String m_filePrefix;
}
