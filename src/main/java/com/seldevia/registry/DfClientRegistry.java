/*
 * Keeps checked-out object entries in an in-memory DfRemoteRegistry and, for the local registry,
 * mirrors each write into registry.properties. loadRegistry must run before reads for a local
 * registry to see earlier saves: it splits each property name at its last bar and replays it into
 * the memory store. setCheckedOutObject writes filename and shareddocuments under
 * Common\WorkingFiles\<id> in memory and then rewrites the file, and getCheckedOutObjectById reads
 * that key back. The remote constructor leaves m_file null, so that registry never touches a file.
 */
package com.seldevia.registry;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfPreferences;
import com.seldevia.fc.common.IDfId;
import com.seldevia.fc.common.IDfList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The client registry over a key store: either the registry a remote client sent, or the local
 * one, kept in the file registry.properties of the data directory (one property per value, named
 * &lt;key&gt;|&lt;value name&gt;).
 */
public class DfClientRegistry implements IDfClientRegistryInternal
{
    public DfClientRegistry()
    {
        String dataDirectory = DfPreferences.getInstance().getDataDirectory();
        m_registry = new DfRemoteRegistry(null);
        // With no data directory m_file stays null, and the registry lives only in memory.
        m_file = dataDirectory == null ? null : new File(dataDirectory, "registry.properties");
    }

    public DfClientRegistry(DfRemoteRegistry registry)
    {
        m_registry = registry;
        m_file = null;
    }

    /** Reads the local registry file, if there is one; a remote client's registry is already filled. */
    public void loadRegistry() throws DfException
    {
        // A file that does not exist yet is not an error; the memory store just stays empty.
        if (m_file == null || !m_file.exists())
            return;
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(m_file))
        {
            values.load(in);
        }
        catch (IOException e)
        {
            throw new DfException("DFC_REGISTRY_UNREADABLE", new Object[] { m_file.getPath(), e.getMessage() }, e);
        }
        for (String name : values.stringPropertyNames())
        {
            // Splitting at the last bar lets a key contain bars, though a value name cannot; a
            // name with no bar at all is skipped.
            int bar = name.lastIndexOf('|');
            if (bar < 0)
                continue;
            // The three calls must come in this order, because values go to the key opened last
            // and closeKey sends later writes back to the root key.
            m_registry.openKey(name.substring(0, bar));
            m_registry.setStringValue(name.substring(bar + 1), values.getProperty(name));
            m_registry.closeKey();
        }
    }

    public IDfCheckedOutObject getCheckedOutObjectById(IDfId objectId)
    {
        Map<String, String> values = m_registry.getValues(WORKING_FILES + "\\" + objectId.toString());
        // The wrapper keeps the store's own map, so later writes to this key show through it; a
        // key never written gives null.
        return values == null ? null : new DfCheckedOutObject(values);
    }

    public void setCheckedOutObject(IDfId objectId, String filePath, IDfList sharedDocuments) throws DfException
    {
        String key = WORKING_FILES + "\\" + objectId.toString();
        StringBuilder ids = new StringBuilder();
        // Example: a list holding ids a and b gives "a,b", while a null or empty list gives "".
        for (int i = 0; sharedDocuments != null && i < sharedDocuments.getCount(); i++)
            ids.append(i == 0 ? "" : ",").append(sharedDocuments.get(i));
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("filename", filePath);
        values.put("shareddocuments", ids.toString());
        // Holding the store's lock keeps another thread's openKey from moving these writes to a
        // different key between open and close.
        synchronized (m_registry)
        {
            m_registry.openKey(key);
            for (Map.Entry<String, String> value : values.entrySet())
                m_registry.setStringValue(value.getKey(), value.getValue());
            m_registry.closeKey();
        }
        if (m_file != null)
            save(key, values);
    }

    /** Writes the key's values into the registry file, keeping what the file holds for other keys. */
    private synchronized void save(String key, Map<String, String> values) throws DfException
    {
        Properties stored = new Properties();
        try
        {
            // The whole file is read first, so rewriting it keeps the entries of every other key.
            if (m_file.exists())
            {
                try (InputStream in = new FileInputStream(m_file))
                {
                    stored.load(in);
                }
            }
            for (Map.Entry<String, String> value : values.entrySet())
                stored.setProperty(key + "|" + value.getKey(), value.getValue());
            // Creates the data directory if it is missing, so the first save can open the file.
            m_file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(m_file))
            {
                stored.store(out, null);
            }
        }
        catch (IOException e)
        {
            throw new DfException("DFC_REGISTRY_UNWRITABLE", new Object[] { m_file.getPath(), e.getMessage() }, e);
        }
    }

    private static final String WORKING_FILES = "Common\\WorkingFiles";

    private final DfRemoteRegistry m_registry;
    private final File m_file;
}
