package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

/**
 * An object of a lightweight type: it shares the values of its sharing parent until it is
 * materialized, when it gets a private copy of them.
 */
public interface IDfLightObject extends IDfPersistentObject
{
    boolean isMaterialized() throws DfException;

    IDfId getSharingParent() throws DfException;
}
