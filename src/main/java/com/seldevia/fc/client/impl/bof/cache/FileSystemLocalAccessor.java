/*
 * Maps each module key to a folder under the repository root and does all reads and writes with
 * java.io and java.nio file calls, turning IOException into DfException. storeObject builds a
 * module beside its folder and swaps it in, and the folder scans skip download folders, so a
 * module being written is never listed. flushLastAccessedTimes and cleanup share the last-use rule
 * of lastAccessed. init must run first, since every method builds paths on the root it sets.
 */
package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.impl.bof.registry.IModuleKey;
import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Keeps a repository's modules in its cache folder: one folder per module (named by the URL
 * encoding of its object name) holding module.properties, the jars and, once a jar was used, the
 * time of last use (file last_accessed); the repository's master stamp in the file master_stamp.
 * A module is written to a folder ending in ".download" and renamed when complete.
 */
final class FileSystemLocalAccessor implements ILocalAccessor
{
    public void init(IDocbaseClassCache classCache) throws DfException
    {
        m_root = classCache.getRoot();
        // An existing folder is kept; otherwise the whole path is created, and a failure to create
        // it ends init with a write error.
        if (!m_root.isDirectory() && !m_root.mkdirs())
            throw new DfException("DFC_BOF_CACHE_WRITE_ERROR", new Object[] { m_root });
    }

    public boolean isPresent(IModuleKey moduleKey)
    {
        // A module counts as cached when its folder holds the metadata file; jars alone do not
        // count.
        return new File(folder(moduleKey.getObjectName()), CachedModuleMetadata.METADATA_FILE).isFile();
    }

    public CachedModuleMetadata retrieveObject(IModuleKey moduleKey) throws DfException
    {
        return CachedModuleMetadata.read(folder(moduleKey.getObjectName()));
    }

    public void storeObject(InboundModuleMetadata module) throws DfException
    {
        File folder = folder(module.getObjectName());
        // The download folder sits beside the module folder and is named after it plus
        // ".download"; for example, object name "a b" gives "a+b.download".
        File download = new File(m_root, folder.getName() + DOWNLOAD_SUFFIX);
        try
        {
            // Clears any leftover of an earlier unfinished download of the same module before
            // writing.
            delete(download);
            Files.createDirectories(download.toPath());
            List<String> fileNames = new ArrayList<String>();
            for (String jar : module.getJarNames())
            {
                // ".jar" is appended unless the name already ends with it in any letter case, and
                // the result is URL-encoded: "util" becomes "util.jar", "Lib.JAR" stays, "my
                // lib.jar" becomes "my+lib.jar". These encoded names go into the metadata, so it
                // lists the files as stored.
                String fileName = encode(jar.toLowerCase().endsWith(".jar") ? jar : jar + ".jar");
                Files.write(new File(download, fileName).toPath(), module.getJarContent(jar));
                fileNames.add(fileName);
            }
            // The metadata is written after every jar, so a download folder that holds it also
            // holds all its jars.
            try (OutputStream out = new FileOutputStream(new File(download, CachedModuleMetadata.METADATA_FILE)))
            {
                CachedModuleMetadata.toProperties(module, fileNames).store(out, null);
            }
            // The old copy is removed before the rename so renameTo has no folder in its way;
            // between these two steps the module is absent.
            delete(folder);
            // A failed rename is reported like any write error, naming the module folder. The
            // complete download folder stays until cleanup or the next storeObject removes it.
            if (!download.renameTo(folder))
                throw new IOException("cannot rename " + download + " to " + folder);
        }
        catch (IOException e)
        {
            throw new DfException("DFC_BOF_CACHE_WRITE_ERROR", new Object[] { folder }, e);
        }
    }

    public void deleteObject(IModuleKey moduleKey) throws DfException
    {
        File folder = folder(moduleKey.getObjectName());
        try
        {
            // Deleting a module that is not cached is not an error, since delete ignores missing
            // paths.
            delete(folder);
        }
        catch (IOException e)
        {
            throw new DfException("DFC_BOF_CACHE_WRITE_ERROR", new Object[] { folder }, e);
        }
    }

    public Collection<CachedModuleMetadata> getAllCachedObjects(ModuleType[] typeFilter) throws DfException
    {
        List<CachedModuleMetadata> modules = new ArrayList<CachedModuleMetadata>();
        for (File folder : moduleFolders())
        {
            CachedModuleMetadata module = CachedModuleMetadata.read(folder);
            // A null filter keeps every module and an empty array keeps none; each folder's
            // metadata is read anew on every call.
            if (typeFilter == null || Arrays.asList(typeFilter).contains(module.getModuleType()))
                modules.add(module);
        }
        return modules;
    }

    public void persistMasterStamp(String masterStamp) throws DfException
    {
        File file = new File(m_root, MASTER_STAMP_FILE);
        try
        {
            // Overwrites any earlier stamp, stored as UTF-8 text with no line ending.
            Files.write(file.toPath(), masterStamp.getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new DfException("DFC_BOF_CACHE_WRITE_ERROR", new Object[] { file }, e);
        }
    }

    public String getMasterStamp() throws DfException
    {
        File file = new File(m_root, MASTER_STAMP_FILE);
        try
        {
            // A missing file gives null, which never equals a computed stamp, so the first
            // consistency pass always brings the cache in line.
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        }
        catch (IOException e)
        {
            throw new DfException("DFC_BOF_CACHE_READ_ERROR", new Object[] { file }, e);
        }
    }

    public void flushLastAccessedTimes(Map<URL, Long> lastAccessed) throws DfException
    {
        for (Map.Entry<URL, Long> e : lastAccessed.entrySet())
        {
            File jar = DfUtil.getFileFromUrl(e.getKey());
            // Only URLs that name a file count. The jar's folder is taken from its absolute path.
            File folder = jar == null ? null : jar.getAbsoluteFile().getParentFile();
            // Skips URLs outside this repository's cache: the jar's folder must be a direct child
            // of the root and still be a directory.
            if (folder == null || !m_root.equals(folder.getParentFile()) || !folder.isDirectory())
                continue;
            File file = new File(folder, LAST_ACCESSED_FILE);
            try
            {
                // Only moves the time forward: with 1000 recorded and 900 reported, nothing is
                // written, so an older report never makes a module look less recently used.
                if (e.getValue() > lastAccessed(folder))
                    Files.write(file.toPath(), String.valueOf(e.getValue()).getBytes(StandardCharsets.UTF_8));
            }
            catch (IOException x)
            {
                throw new DfException("DFC_BOF_CACHE_WRITE_ERROR", new Object[] { file }, x);
            }
        }
    }

    public void cleanup(long maxUnusedMillis) throws DfException
    {
        // The cutoff is in epoch milliseconds. With now at 10,000,000 and a lifetime of 3,600,000,
        // modules last used before 6,400,000 are deleted.
        long oldest = System.currentTimeMillis() - maxUnusedMillis;
        // listFiles gives null when the root is missing or unreadable; that case is handled as an
        // empty folder.
        File[] files = m_root.listFiles();
        try
        {
            for (File file : files == null ? new File[0] : files)
            {
                // Download folders are deleted whatever their age, and module folders only when
                // unused past the cutoff. Other folders and plain files, such as the master stamp
                // and the lock file, are kept.
                if (file.isDirectory() && (file.getName().endsWith(DOWNLOAD_SUFFIX)
                                           || (isModuleFolder(file) && lastAccessed(file) < oldest)))
                    delete(file);
            }
        }
        catch (IOException e)
        {
            throw new DfException("DFC_BOF_CACHE_WRITE_ERROR", new Object[] { m_root }, e);
        }
    }

    /** The time of last use of a module folder's jars; when never used, the time it was cached. */
    private static long lastAccessed(File folder)
    {
        File file = new File(folder, LAST_ACCESSED_FILE);
        try
        {
            // The file holds epoch milliseconds as decimal text, as flushLastAccessedTimes writes
            // it.
            if (file.isFile())
                return Long.parseLong(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
        }
        catch (IOException | NumberFormatException e)
        {
            // unreadable: the time it was cached counts
        }
        // lastModified gives 0 when the metadata file is missing, so such a folder counts as the
        // oldest.
        return new File(folder, CachedModuleMetadata.METADATA_FILE).lastModified();
    }

    private List<File> moduleFolders()
    {
        List<File> folders = new ArrayList<File>();
        File[] files = m_root.listFiles();
        for (File file : files == null ? new File[0] : files)
        {
            if (isModuleFolder(file))
                folders.add(file);
        }
        return folders;
    }

    private static boolean isModuleFolder(File file)
    {
        // A module folder needs its metadata file, so a folder without one is neither listed nor
        // read.
        return file.isDirectory() && !file.getName().endsWith(DOWNLOAD_SUFFIX)
               && new File(file, CachedModuleMetadata.METADATA_FILE).isFile();
    }

    private File folder(String objectName)
    {
        // URL encoding keeps the object name a single path element: "a/b" becomes "a%2Fb".
        return new File(m_root, encode(objectName));
    }

    private static String encode(String name)
    {
        try
        {
            return URLEncoder.encode(name, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static void delete(File file) throws IOException
    {
        // Depth first: children are deleted before their folder. For a plain file or a missing
        // path listFiles gives null, so only the path itself is handled.
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children)
            delete(child);
        // A missing path is not an error. A non-empty folder would make this throw, which the loop
        // over children above prevents.
        Files.deleteIfExists(file.toPath());
    }

    private static final String DOWNLOAD_SUFFIX = ".download";
    private static final String MASTER_STAMP_FILE = "master_stamp";
    private static final String LAST_ACCESSED_FILE = "last_accessed";

    /**
     * Set by init and the base of every path built here.
     */
    private File m_root;
}
