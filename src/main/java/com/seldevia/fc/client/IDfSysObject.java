package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * An object of dm_sysobject or one of its subtypes.
 */
public interface IDfSysObject extends IDfPersistentObject
{
    String getObjectName() throws DfException;

    void setObjectName(String objectName) throws DfException;
}
