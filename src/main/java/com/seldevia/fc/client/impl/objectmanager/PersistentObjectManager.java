package com.seldevia.fc.client.impl.objectmanager;

import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds a session's objects as they are stored.
 */
public class PersistentObjectManager
{
    public PersistentObjectManager(ISession session)
    {
        m_session = session;
    }

    /** The ids of the lightweight objects whose sharing parent (i_sharing_parent) is the object. */
    public List<IDfId> getChildrenIds(IDfId parentId) throws DfException
    {
        List<IDfId> ids = new ArrayList<IDfId>();
        for (ITypedData child : m_session.getDocbaseApi().findObjects("dm_sysobject",
                Collections.singletonMap("i_sharing_parent", parentId)))
            ids.add(child.getObjectId());
        return ids;
    }

    private final ISession m_session;
}
