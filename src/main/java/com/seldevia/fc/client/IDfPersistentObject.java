package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

/**
 * An object stored in a repository (or a new one not yet saved).
 */
public interface IDfPersistentObject extends IDfTypedObject
{
    IDfSession getObjectSession();

    IDfType getType() throws DfException;

    boolean isNew() throws DfException;

    /** Whether the object has changes not yet saved (a new object always has). */
    boolean isDirty() throws DfException;

    /** Stores the object: a new one is created, a stored one updated (its i_vstamp must still match). */
    void save() throws DfException;

    void destroy() throws DfException;
}
