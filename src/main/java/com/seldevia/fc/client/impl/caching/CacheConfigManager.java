package com.seldevia.fc.client.impl.caching;

import com.seldevia.fc.internal.util.SoftwareVersion;

/**
 * The cache configurations of one repository, for its server version.
 */
public final class CacheConfigManager
{
    public CacheConfigManager(SoftwareVersion serverVersion)
    {
    }
}
