package com.seldevia.fc.client.content.impl;

/**
 * A per-repository manager of Docbase; it holds no state yet.
 */
public final class StoreManager
{
    public StoreManager()
    {
    }
}
