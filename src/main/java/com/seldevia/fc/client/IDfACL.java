package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * An access control list (dm_acl): named by its domain (owner_name) and object_name, it gives each
 * accessor (a user or group) a basic permit, one of DF_PERMIT_*, and extended permits, a set of
 * DF_XPERMIT_* bits named by DF_XPERMIT_*_STR.
 */
public interface IDfACL extends IDfPersistentObject
{
    int DF_PERMIT_NONE = 1;
    int DF_PERMIT_BROWSE = 2;
    int DF_PERMIT_READ = 3;
    int DF_PERMIT_RELATE = 4;
    int DF_PERMIT_VERSION = 5;
    int DF_PERMIT_WRITE = 6;
    int DF_PERMIT_DELETE = 7;

    int DF_XPERMIT_EXECUTE_PROC = 1;
    int DF_XPERMIT_CHANGE_LOCATION = 2;
    int DF_XPERMIT_CHANGE_STATE = 4;
    int DF_XPERMIT_CHANGE_PERMIT = 8;
    int DF_XPERMIT_CHANGE_OWNER = 16;

    String DF_XPERMIT_EXECUTE_PROC_STR = "execute_proc";
    String DF_XPERMIT_CHANGE_LOCATION_STR = "change_location";
    String DF_XPERMIT_CHANGE_STATE_STR = "change_state";
    String DF_XPERMIT_CHANGE_PERMIT_STR = "change_permit";
    String DF_XPERMIT_CHANGE_OWNER_STR = "change_owner";

    /** The owner of the ACL (owner_name). */
    String getDomain() throws DfException;

    String getObjectName() throws DfException;

    /** An internal ACL is one the server made for a single object (r_is_internal). */
    boolean isInternal() throws DfException;

    int getVStamp() throws DfException;

    /**
     * Gives the accessor the basic permit (unless it is 0) and adds the named extended permits
     * (separated by commas or blanks; null or "" for none). A new accessor starts at
     * DF_PERMIT_NONE without extended permits.
     */
    void grant(String accessorName, int accessorPermit, String extendedPermissions) throws DfException;

    /**
     * Takes the named extended permits from the accessor, or, when none are named, the accessor's
     * whole entry. An accessor not in the list: DM_ACL_E_NO_ACCESSOR.
     */
    void revoke(String accessorName, String extendedPermissions) throws DfException;

    int getAccessorCount() throws DfException;

    String getAccessorName(int index) throws DfException;

    int getAccessorXPermit(int index) throws DfException;
}
