package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.common.DfException;

/**
 * Refuses a downloaded module this client cannot run.
 */
public interface IPrerequisitesChecker
{
    void verifyPrerequisites(IPrerequisites prerequisites) throws DfException;
}
