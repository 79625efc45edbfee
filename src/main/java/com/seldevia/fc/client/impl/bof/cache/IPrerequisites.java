package com.seldevia.fc.client.impl.bof.cache;

/**
 * What a module needs of the client that runs it.
 */
public interface IPrerequisites
{
    String getObjectName();

    /** The lowest library version the module runs on; "" when any. */
    String getMinimumClientVersion();
}
