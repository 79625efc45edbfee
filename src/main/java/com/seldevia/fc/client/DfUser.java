/*
 * Wraps a dm_user and reports superuser status from its stored user_privileges level.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A dm_user object.
 */
public class DfUser extends DfPersistentObject implements IDfUser
{
    public DfUser()
    {
    }

    public boolean isSuperUser() throws DfException
    {
        // Any level above the superuser threshold also counts.
        return getInt("user_privileges") >= DF_PRIVILEGE_SUPERUSER;
    }
}
