/*
 * Edits the retention links between objects and dm_retainer objects in local values only.
 * addRetention and removeRetention scan the object's repeating i_retainer_id list for the retainer
 * id, then append or remove that entry. setRetentionStatus writes a retainer's r_retention_status.
 * None of these methods calls save, so the caller must save the changed object.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * The retention service DfClient.newRetentionService hands out. The retainers of an object are
 * its i_retainer_id values; the server computes i_retain_until from them when the object is
 * saved and refuses to destroy a retained object.
 */
public class DfRetentionService implements IDfRetentionService
{
    public DfRetentionService()
    {
    }

    public void addRetention(IDfPersistentObject object, IDfId retainerId) throws DfException
    {
        // The retainer type is checked before the duplicate check, so an id that is not a retainer
        // fails with DM_RETAINER_E_NOT_RETAINER even when it is already listed.
        checkRetainer(object.getObjectSession().getObject(retainerId));
        if (retainerIndex(object, retainerId) >= 0)
            throw new DfException("DM_RETAINER_E_ALREADY_RETAINED", new Object[] { object.getObjectId().getId(), retainerId.getId() });
        // Appending puts the retainer at the end of the list.
        object.appendId(RETAINER_ID, retainerId);
    }

    public void removeRetention(IDfPersistentObject object, IDfId retainerId) throws DfException
    {
        // Only the first matching entry is removed, and the retainer's type is not checked on this
        // path.
        int index = retainerIndex(object, retainerId);
        if (index < 0)
            throw new DfException("DM_RETAINER_E_NOT_RETAINED", new Object[] { object.getObjectId().getId(), retainerId.getId() });
        object.remove(RETAINER_ID, index);
    }

    public void setRetentionStatus(IDfPersistentObject retainer, int status) throws DfException
    {
        checkRetainer(retainer);
        // Only the two status constants pass; any other int fails before anything is written.
        if (status != RETENTION_STATUS_ACTIVE && status != RETENTION_STATUS_INACTIVE)
            throw new DfException("DM_RETAINER_E_BAD_STATUS", new Object[] { status });
        retainer.setInt("r_retention_status", status);
    }

    private static void checkRetainer(IDfPersistentObject retainer) throws DfException
    {
        if (!retainer.getType().isTypeOf("dm_retainer"))
            throw new DfException("DM_RETAINER_E_NOT_RETAINER", new Object[] { retainer.getObjectId().getId() });
    }

    private static int retainerIndex(IDfPersistentObject object, IDfId retainerId) throws DfException
    {
        // Linear scan in index order, so the first equal entry wins: with values [A, B] and B it
        // returns 1, and with no values it returns -1.
        for (int i = 0; i < object.getValueCount(RETAINER_ID); i++)
        {
            if (object.getRepeatingId(RETAINER_ID, i).equals(retainerId))
                return i;
        }
        return -1;
    }

    private static final String RETAINER_ID = "i_retainer_id";
}
