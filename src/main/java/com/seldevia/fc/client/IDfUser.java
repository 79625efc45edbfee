package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A repository user (dm_user).
 */
public interface IDfUser extends IDfPersistentObject
{
    /** The user_privileges level of a superuser. */
    int DF_PRIVILEGE_SUPERUSER = 16;

    /** Whether the user's privileges (user_privileges) reach the superuser level. */
    boolean isSuperUser() throws DfException;
}
