package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * A dm_format object: a content format known to the repository.
 */
public interface IDfFormat extends IDfPersistentObject
{
    boolean isHidden() throws DfException;

    String getDOSExtension() throws DfException;
}
