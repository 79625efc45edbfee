package com.seldevia.fc.client.search.impl.ecis;

/**
 * Told when the sources of the remote external search server have been (re)loaded.
 */
public interface ECISDomainListener
{
    void notifyECISDomainLoaded();
}
