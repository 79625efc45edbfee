package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.IExtendedObjectMappingDefinition;

import java.util.HashMap;
import java.util.Map;

/**
 * The mapping definitions (mapping files) of complex object types, registered by object type for
 * one source or for every source (source null).
 */
public final class ComplexMappingDefinitionManager
{
    public static ComplexMappingDefinitionManager getInstance()
    {
        return s_instance;
    }

    private ComplexMappingDefinitionManager()
    {
    }

    /** Registers the definition of its object type for the source (null: every source). */
    public synchronized void registerComplexMappingDefinition(String sourceName, IExtendedObjectMappingDefinition definition)
    {
        m_definitions.put(key(definition.getObjectTypeName(), sourceName), definition);
    }

    public synchronized void unregisterComplexMappingDefinition(String objectTypeName, String sourceName)
    {
        m_definitions.remove(key(objectTypeName, sourceName));
    }

    /** The definition of the object type for the source, else for every source; null when none. */
    public synchronized IExtendedObjectMappingDefinition getComplexMappingDefinition(String objectTypeName,
            IDfSessionManager sessionManager, String sourceName)
    {
        IExtendedObjectMappingDefinition definition = m_definitions.get(key(objectTypeName, sourceName));
        return definition != null ? definition : m_definitions.get(key(objectTypeName, null));
    }

    private static String key(String objectTypeName, String sourceName)
    {
        return sourceName + "/" + objectTypeName;
    }

    private static final ComplexMappingDefinitionManager s_instance = new ComplexMappingDefinitionManager();

    private final Map<String, IExtendedObjectMappingDefinition> m_definitions = new HashMap<String, IExtendedObjectMappingDefinition>();
}
