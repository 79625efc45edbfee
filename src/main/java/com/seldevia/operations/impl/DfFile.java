package com.seldevia.operations.impl;

import com.seldevia.operations.IDfFile;

import java.io.File;

/**
 * A local file, by its absolute path.
 */
public class DfFile implements IDfFile
{
    public DfFile(String path)
    {
        m_file = new File(path).getAbsoluteFile();
    }

    public String getFullPath()
    {
        return m_file.getPath();
    }

    public boolean exists()
    {
        return m_file.exists();
    }

    public boolean canRead()
    {
        return m_file.canRead();
    }

    /** The text after the last dot of the file name, or null when the name has none. */
    public String getExtension()
    {
        String name = m_file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    public String getURI()
    {
        return m_file.toURI().toString();
    }

    private final File m_file;
}
