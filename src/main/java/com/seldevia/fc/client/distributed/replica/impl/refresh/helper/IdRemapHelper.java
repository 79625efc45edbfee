package com.seldevia.fc.client.distributed.replica.impl.refresh.helper;

import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.impl.session.ISession;
import com.seldevia.fc.client.impl.typeddata.ITypedData;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds objects of the target (local) repository for a refresh.
 */
public class IdRemapHelper
{
    public IdRemapHelper(IDfSession localSession)
    {
        m_localSession = localSession;
    }

    /** The local version of the version tree (chronicle id) that carries the label, or null. */
    public IDfId getLocalAntecedent(IDfId chronicleId, String versionLabel) throws DfException
    {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("i_chronicle_id", chronicleId);
        values.put("r_version_label", versionLabel);
        List<ITypedData> found = ((ISession) m_localSession).getDocbaseApi().findObjects("dm_sysobject", values);
        return found.isEmpty() ? null : found.get(0).getObjectId();
    }

    /** The folders (i_folder_id) that link the local object. */
    public List<IDfId> getLinkedFolders(IDfId objectId) throws DfException
    {
        IDfPersistentObject object = m_localSession.getObject(objectId);
        List<IDfId> folders = new ArrayList<IDfId>();
        for (int i = 0; i < object.getValueCount("i_folder_id"); i++)
            folders.add(object.getRepeatingId("i_folder_id", i));
        return folders;
    }

    private final IDfSession m_localSession;
}
