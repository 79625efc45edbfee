/*
 * Keeps an ACL's accessor entries in four repeating attributes indexed in step. grant finds an
 * accessor by name and either updates its slot or appends a new slot to all four attributes.
 * revoke either clears chosen extended bits or removes the slot from all four. Extended
 * permissions arrive as names separated by commas or white space and are mapped to bits through a
 * static table.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A dm_acl object. Its entries are the repeating attributes r_accessor_name, r_accessor_permit,
 * r_accessor_xpermit and r_is_group, one value of each per accessor; grant and revoke change them
 * in memory, save stores them.
 */
public class DfACL extends DfPersistentObject implements IDfACL
{
    public DfACL()
    {
    }

    public String getDomain() throws DfException
    {
        return getString("owner_name");
    }

    public String getObjectName() throws DfException
    {
        return getString("object_name");
    }

    public boolean isInternal() throws DfException
    {
        return getBoolean("r_is_internal");
    }

    public int getVStamp() throws DfException
    {
        return getInt("i_vstamp");
    }

    public void grant(String accessorName, int accessorPermit, String extendedPermissions) throws DfException
    {
        // A permit of 0 leaves the basic permit alone and only adds extended bits; any other value
        // must lie between DF_PERMIT_NONE and DF_PERMIT_DELETE.
        if (accessorPermit != 0 && (accessorPermit < DF_PERMIT_NONE || accessorPermit > DF_PERMIT_DELETE))
            throw new DfException("DM_ACL_E_BAD_PERMIT", new Object[] { accessorPermit, accessorName });
        // Parsing comes first, so an unknown extended name throws before a new accessor is
        // appended.
        int xpermit = parseXPermits(extendedPermissions);
        int index = findString(NAMES, accessorName);
        if (index < 0)
        {
            // The new slot's index is the count before appending; its permit starts at
            // DF_PERMIT_NONE, its extended bits at 0, and its group flag comes from a dm_group
            // lookup.
            index = getAccessorCount();
            appendString(NAMES, accessorName);
            appendInt(PERMITS, DF_PERMIT_NONE);
            appendInt(XPERMITS, 0);
            appendBoolean(GROUPS, isGroupName(accessorName));
        }
        if (accessorPermit != 0)
            setRepeatingInt(PERMITS, index, accessorPermit);
        // Extended bits are ORed in and never cleared here: held bits 01 plus granted 10 give 11.
        setRepeatingInt(XPERMITS, index, getAccessorXPermit(index) | xpermit);
    }

    public void revoke(String accessorName, String extendedPermissions) throws DfException
    {
        int index = findString(NAMES, accessorName);
        if (index < 0)
            throw new DfException("DM_ACL_E_NO_ACCESSOR", new Object[] { accessorName, getObjectName() });
        int xpermit = parseXPermits(extendedPermissions);
        // A non-empty list only clears those bits with AND NOT and keeps the accessor: held 11
        // minus 01 leaves 10.
        if (xpermit != 0)
        {
            setRepeatingInt(XPERMITS, index, getAccessorXPermit(index) & ~xpermit);
            return;
        }
        // With no extended names the whole entry is removed, at the same index in each attribute;
        // the count check skips an attribute that holds fewer values.
        for (String attr : new String[] { NAMES, PERMITS, XPERMITS, GROUPS })
        {
            if (index < getValueCount(attr))
                remove(attr, index);
        }
    }

    public int getAccessorCount() throws DfException
    {
        return getValueCount(NAMES);
    }

    public String getAccessorName(int index) throws DfException
    {
        return getRepeatingString(NAMES, index);
    }

    public int getAccessorXPermit(int index) throws DfException
    {
        // An accessor with no stored extended value reads as 0.
        return index < getValueCount(XPERMITS) ? getRepeatingInt(XPERMITS, index) : 0;
    }

    private boolean isGroupName(String accessorName) throws DfException
    {
        // The accessor counts as a group when any dm_group has that group_name.
        return !getDocbaseApi().findObjects("dm_group", Collections.<String, Object>singletonMap("group_name", accessorName)).isEmpty();
    }

    private static int parseXPermits(String names) throws DfException
    {
        int bits = 0;
        if (names == null)
            return bits;
        // Input is trimmed and split on runs of commas and white space, and each name is
        // lower-cased for the lookup; " ,a b" becomes "", "a", "b", and the empty piece is
        // skipped.
        for (String name : names.trim().split("[,\\s]+"))
        {
            if (name.isEmpty())
                continue;
            Integer bit = XPERMIT_BITS.get(name.toLowerCase());
            if (bit == null)
                throw new DfException("DM_ACL_E_BAD_XPERMIT", new Object[] { name });
            bits |= bit;
        }
        return bits;
    }

    private static final String NAMES = "r_accessor_name";
    private static final String PERMITS = "r_accessor_permit";
    private static final String XPERMITS = "r_accessor_xpermit";
    private static final String GROUPS = "r_is_group";
    private static final Map<String, Integer> XPERMIT_BITS = new HashMap<String, Integer>();

    static
    {
        XPERMIT_BITS.put(DF_XPERMIT_EXECUTE_PROC_STR, DF_XPERMIT_EXECUTE_PROC);
        XPERMIT_BITS.put(DF_XPERMIT_CHANGE_LOCATION_STR, DF_XPERMIT_CHANGE_LOCATION);
        XPERMIT_BITS.put(DF_XPERMIT_CHANGE_STATE_STR, DF_XPERMIT_CHANGE_STATE);
        XPERMIT_BITS.put(DF_XPERMIT_CHANGE_PERMIT_STR, DF_XPERMIT_CHANGE_PERMIT);
        XPERMIT_BITS.put(DF_XPERMIT_CHANGE_OWNER_STR, DF_XPERMIT_CHANGE_OWNER);
    }
}
