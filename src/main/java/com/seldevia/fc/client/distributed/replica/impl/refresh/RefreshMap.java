package com.seldevia.fc.client.distributed.replica.impl.refresh;

import com.seldevia.fc.client.distributed.replica.impl.refresh.operationfactory.RefreshOperationFactory;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The objects of a refresh, by their source id, in the order they were added.
 */
public class RefreshMap
{
    public void add(RefreshOperationFactory factory)
    {
        m_factories.put(factory.getSourceId().getId(), factory);
    }

    /** The entry of the source object, or null when it is not part of the refresh. */
    public RefreshOperationFactory findOperationFactoryByObjectId(IDfId sourceId)
    {
        return sourceId == null ? null : m_factories.get(sourceId.getId());
    }

    public List<RefreshOperationFactory> getOperationFactories()
    {
        return new ArrayList<RefreshOperationFactory>(m_factories.values());
    }

    private final Map<String, RefreshOperationFactory> m_factories = new LinkedHashMap<String, RefreshOperationFactory>();
}
