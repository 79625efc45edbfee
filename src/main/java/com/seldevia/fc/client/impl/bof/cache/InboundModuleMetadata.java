/*
 * Carries a downloaded module from the remote accessor to the local store. The base class holds
 * the metadata, and a map keyed by jar name holds the bytes that storeObject writes out.
 */
package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.impl.bof.registry.ModuleType;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A module as downloaded: its metadata and the content of its jars, by jar name.
 */
public final class InboundModuleMetadata extends AbstractModuleMetadata implements IPrerequisites
{
    public InboundModuleMetadata(String objectName, String docbaseName, IDfId objectId, String versionStamp,
                                 boolean privileged, ModuleType moduleType, String primaryClass,
                                 String minimumClientVersion, Map<String, byte[]> jars)
    {
        super(objectName, docbaseName, objectId, versionStamp, privileged, moduleType, primaryClass, minimumClientVersion);
        // Copies the map and keeps its iteration order, so jars are written in the order given.
        // The byte arrays are shared, not copied.
        m_jars = new LinkedHashMap<String, byte[]>(jars);
    }

    public List<String> getJarNames()
    {
        return Collections.unmodifiableList(new ArrayList<String>(m_jars.keySet()));
    }

    public byte[] getJarContent(String jarName)
    {
        // Gives null for a name not among getJarNames; the array returned is the stored one
        // itself.
        return m_jars.get(jarName);
    }

    private final Map<String, byte[]> m_jars;
}
