package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * The repositories a docbroker serves, one row (value index) per repository.
 */
public interface IDfDocbaseMap extends IDfTypedObject
{
    int getDocbaseCount() throws DfException;

    String getDocbaseName(int index) throws DfException;

    /** The repository id, in decimal. */
    String getDocbaseId(int index) throws DfException;

    String getDocbaseDescription(int index) throws DfException;

    String getServerVersion(int index) throws DfException;
}
