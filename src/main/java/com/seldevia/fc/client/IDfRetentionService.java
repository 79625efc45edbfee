package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * The service that manages the retention of repository objects: a retainer (dm_retainer) keeps
 * the objects it is added to from being destroyed while its status is active and its
 * retention_date (none = for ever) is not past. The calls change the objects given, to be saved.
 */
public interface IDfRetentionService
{
    int RETENTION_STATUS_ACTIVE = 0;
    int RETENTION_STATUS_INACTIVE = 1;

    void addRetention(IDfPersistentObject object, IDfId retainerId) throws DfException;

    void removeRetention(IDfPersistentObject object, IDfId retainerId) throws DfException;

    /** RETENTION_STATUS_ACTIVE or RETENTION_STATUS_INACTIVE. */
    void setRetentionStatus(IDfPersistentObject retainer, int status) throws DfException;
}
