/*
 * Gives read-only access to a format object's is_hidden and dos_extension attributes.
 */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A dm_format object.
 */
public class DfFormat extends DfPersistentObject implements IDfFormat
{
    public DfFormat()
    {
    }

    public boolean isHidden() throws DfException
    {
        return getBoolean("is_hidden");
    }

    public String getDOSExtension() throws DfException
    {
        return getString("dos_extension");
    }
}
