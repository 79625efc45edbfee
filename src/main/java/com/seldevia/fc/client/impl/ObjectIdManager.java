package com.seldevia.fc.client.impl;

/**
 * A per-repository manager of Docbase; it holds no state yet.
 */
public final class ObjectIdManager
{
    public ObjectIdManager()
    {
    }
}
