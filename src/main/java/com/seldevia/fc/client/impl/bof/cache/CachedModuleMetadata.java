/*
 * Maps a module folder on disk to metadata and back. read loads module.properties from a folder
 * and turns its "jars" entry into files inside that folder. toProperties writes the same keys for
 * a downloaded module, so the two must agree on key names and on the '/' separator. getJarFiles
 * and getClassPath then expose those jars as files or as URLs for a class loader.
 */
package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A module as cached on disk: its metadata (the properties file module.properties of its folder)
 * and its jar files in that folder.
 */
public final class CachedModuleMetadata extends AbstractModuleMetadata
{
    /**
     * The name of the properties file inside each module's folder, read by read.
     */
    static final String METADATA_FILE = "module.properties";

    CachedModuleMetadata(String objectName, String docbaseName, IDfId objectId, String versionStamp, boolean privileged,
                         ModuleType moduleType, String primaryClass, String minimumClientVersion, List<File> jarFiles)
    {
        super(objectName, docbaseName, objectId, versionStamp, privileged, moduleType, primaryClass, minimumClientVersion);
        // Copied, so later changes to the caller's list do not alter the cached jar list.
        m_jarFiles = new ArrayList<File>(jarFiles);
    }

    public File[] getJarFiles()
    {
        // A new array on every call, so callers cannot change the internal list through it.
        return m_jarFiles.toArray(new File[0]);
    }

    /** The file URLs of the jars, for a class loader. */
    public URL[] getClassPath()
    {
        URL[] urls = new URL[m_jarFiles.size()];
        try
        {
            for (int i = 0; i < urls.length; i++)
                urls[i] = m_jarFiles.get(i).toURI().toURL();
        }
        catch (MalformedURLException e)
        {
            // toURL declares MalformedURLException; it is wrapped as unchecked so getClassPath
            // declares none.
            throw new IllegalStateException(e);
        }
        return urls;
    }

    /** The properties written for a downloaded module whose jars are stored under the names given. */
    static Properties toProperties(InboundModuleMetadata module, List<String> jarFileNames)
    {
        Properties p = new Properties();
        p.setProperty("object_name", module.getObjectName());
        p.setProperty("docbase_name", module.getDocbaseName());
        p.setProperty("r_object_id", module.getObjectId().getId());
        // Stored as the id's string form; read rebuilds it with new DfId.
        p.setProperty("version_stamp", module.getVersionStamp());
        p.setProperty("privileged", String.valueOf(module.isPrivileged()));
        // Stored as the enum constant's name and read back through ModuleType.fromName.
        p.setProperty("module_type", module.getModuleType().name());
        p.setProperty("primary_class", module.getPrimaryClass());
        p.setProperty("min_client_version", module.getMinimumClientVersion());
        // Names are joined with '/', e.g. ["a.jar", "b.jar"] becomes "a.jar/b.jar", which read
        // splits back. An empty list gives "".
        p.setProperty("jars", String.join("/", jarFileNames));
        return p;
    }

    /** The module cached in the folder. */
    static CachedModuleMetadata read(File folder) throws DfException
    {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(folder, METADATA_FILE)))
        {
            p.load(in);
        }
        catch (IOException e)
        {
            // Any IOException, a missing file included, becomes a DfException that carries the
            // folder as its argument.
            throw new DfException("DFC_BOF_CACHE_READ_ERROR", new Object[] { folder }, e);
        }
        List<File> jars = new ArrayList<File>();
        for (String name : p.getProperty("jars", "").split("/"))
        {
            // Splitting "" yields one empty string, so this check is what leaves a module without
            // jars with an empty list.
            if (!name.isEmpty())
                jars.add(new File(folder, name));
        }
        // Missing object_name, docbase_name or version_stamp come back null. A missing privileged
        // parses as false. primary_class and min_client_version default to "".
        return new CachedModuleMetadata(p.getProperty("object_name"), p.getProperty("docbase_name"),
                                        new DfId(p.getProperty("r_object_id")), p.getProperty("version_stamp"),
                                        Boolean.parseBoolean(p.getProperty("privileged")),
                                        ModuleType.fromName(p.getProperty("module_type")), p.getProperty("primary_class", ""),
                                        p.getProperty("min_client_version", ""), jars);
    }

    private final List<File> m_jarFiles;
}
