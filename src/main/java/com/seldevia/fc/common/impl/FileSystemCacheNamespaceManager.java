/*
 * Builds folders of the on-disk cache under the data directory. getCacheNamespaceForBof resolves
 * cache/bof, creates it if needed, and wraps it in a Namespace that hands out one subfolder per
 * repository. Each call builds a new Namespace, and nothing is kept between calls.
 */
package com.seldevia.fc.common.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfPreferences;

import java.io.File;
import java.io.FileFilter;

/**
 * The local cache on disk, under the data directory (dfc.data.dir): cache/&lt;kind&gt;/&lt;repository&gt;.
 */
public final class FileSystemCacheNamespaceManager
{
    private FileSystemCacheNamespaceManager()
    {
    }

    /** The cache of business-object modules; DFC_CACHE_NAMESPACE_UNUSABLE when its folder cannot be made. */
    public static ICacheNamespace getCacheNamespaceForBof() throws DfException
    {
        return getCacheNamespace("bof");
    }

    private static ICacheNamespace getCacheNamespace(String kind) throws DfException
    {
        File root = new File(new File(DfPreferences.getInstance().getDataDirectory(), "cache"), kind).getAbsoluteFile();
        // A folder that already exists is accepted as it is; otherwise mkdirs must succeed, or the
        // caller gets DFC_CACHE_NAMESPACE_UNUSABLE with the absolute path.
        if (!root.isDirectory() && !root.mkdirs())
            throw new DfException("DFC_CACHE_NAMESPACE_UNUSABLE", new Object[] { root });
        return new Namespace(root);
    }

    private static final class Namespace implements ICacheNamespace
    {
        Namespace(File root)
        {
            m_root = root;
        }

        public File getRoot()
        {
            return m_root;
        }

        public File getDocbaseRoot(String docbaseName)
        {
            File folder = new File(m_root, docbaseName);
            // mkdirs does nothing when the folder exists, so repeated calls for one repository
            // return the same path.
            folder.mkdirs();
            return folder;
        }

        public File[] listDocbases()
        {
            // File.listFiles returns null rather than an empty array when the root cannot be read
            // as a directory.
            return m_root.listFiles((FileFilter) File::isDirectory);
        }

        private final File m_root;
    }
}
