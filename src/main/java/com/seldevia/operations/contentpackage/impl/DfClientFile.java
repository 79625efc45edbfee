package com.seldevia.operations.contentpackage.impl;

import com.seldevia.fc.common.DfUtil;

/**
 * A file of a client machine, named by its canonical path there.
 */
class DfClientFile
{
    DfClientFile(String canonicalPath)
    {
        m_canonicalPath = canonicalPath;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof DfClientFile && DfUtil.isEqual(m_canonicalPath, ((DfClientFile) other).m_canonicalPath);
    }

    @Override
    public int hashCode()
    {
        return m_canonicalPath == null ? 0 : m_canonicalPath.hashCode();
    }

    private final String m_canonicalPath;
}
