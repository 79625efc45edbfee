package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition;

import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.xml.IComplexObjectMappingWrapper;
import com.seldevia.fc.common.DfException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The search interfaces defined for object types, per source. A type without one is searched
 * through its own attributes only.
 */
public final class SearchInterfaceManager
{
    public static SearchInterfaceManager getInstance()
    {
        return s_instance;
    }

    private SearchInterfaceManager()
    {
    }

    /**
     * The search interface of the object type in the source: the one set, else the one of the
     * type's mapping files (ComplexMappingDefinitionManager); null when it has none.
     */
    public synchronized ISearchInterface getInterface(String objectType, IDfSessionManager sessionMgr, String source)
            throws DfException
    {
        ISearchInterface searchInterface = m_interfaces.get(key(objectType, source));
        if (searchInterface != null)
            return searchInterface;
        IComplexObjectMappingWrapper mapping;
        try
        {
            mapping = ComplexObjectMappingFactory.createJAXBComplexObjectMappingWrapper(objectType, sessionMgr, source);
        }
        catch (IOException e)
        {
            throw new DfException(e);
        }
        return mapping == null ? null : MappingSearchInterface.create(mapping);
    }

    /** Defines (or, with null, removes) the search interface of the object type in the source. */
    public synchronized void setInterface(String objectType, String source, ISearchInterface searchInterface)
    {
        if (searchInterface == null)
            m_interfaces.remove(key(objectType, source));
        else
            m_interfaces.put(key(objectType, source), searchInterface);
    }

    private static String key(String objectType, String source)
    {
        return source + "/" + objectType;
    }

    private static final SearchInterfaceManager s_instance = new SearchInterfaceManager();

    private final Map<String, ISearchInterface> m_interfaces = new HashMap<String, ISearchInterface>();
}
