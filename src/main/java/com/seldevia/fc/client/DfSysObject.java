package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * An object of the dm_sysobject family.
 */
public class DfSysObject extends DfPersistentObject implements IDfSysObject
{
    public DfSysObject()
    {
    }

    public String getObjectName() throws DfException
    {
        return getString("object_name");
    }

    public void setObjectName(String objectName) throws DfException
    {
        setString("object_name", objectName);
    }
}
