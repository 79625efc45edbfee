package com.seldevia.operations.impl;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfException;
import com.seldevia.operations.IDfOperationNode;

/**
 * What the copy of assemblies needs of a copy operation.
 */
public interface ICopyOperation
{
    /** Copy the components of a virtual document too (the copies then form the new document). */
    int COPY_COPY = 2;

    /** How the components of copied virtual documents and assemblies are treated: COPY_COPY, or referenced. */
    int getCopyPreference() throws DfException;

    boolean isEnabledCopyAssemblies();

    void reportError(IDfOperationNode node, int errorCode, String errorString, IDfException exception)
        throws DfException;
}
