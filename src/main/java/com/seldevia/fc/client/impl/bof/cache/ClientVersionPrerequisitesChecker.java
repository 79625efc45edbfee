/*
 * Refuses a module whose minimum client version is above the running library's version, throwing a
 * DfException that names the module, the minimum and the running version.
 */
package com.seldevia.fc.client.impl.bof.cache;

import com.seldevia.fc.client.impl.VersionFinder;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.internal.util.SoftwareVersion;

/**
 * A module runs on a library version at least its minimum client version (a_min_dfc_version).
 */
final class ClientVersionPrerequisitesChecker implements IPrerequisitesChecker
{
    public void verifyPrerequisites(IPrerequisites prerequisites) throws DfException
    {
        String minimum = prerequisites.getMinimumClientVersion();
        String version = VersionFinder.getDFCVersion();
        // A null or blank minimum means no requirement. Otherwise the versions are compared as
        // SoftwareVersion, and only a result below zero (the running version is the lower) throws,
        // so an equal version passes.
        if (minimum != null && !minimum.trim().isEmpty()
            && new SoftwareVersion(version).compareTo(new SoftwareVersion(minimum)) < 0)
            throw new DfException("DFC_BOF_CLIENT_VERSION_TOO_LOW",
                                  new Object[] { prerequisites.getObjectName(), minimum, version });
    }
}
