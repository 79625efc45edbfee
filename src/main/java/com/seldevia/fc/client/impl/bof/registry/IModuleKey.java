package com.seldevia.fc.client.impl.bof.registry;

/**
 * Names a module of a repository. Keys are equal when their object and docbase names are; the
 * version stamp, when not null, is the version the holder of the key knows.
 */
public interface IModuleKey
{
    String getObjectName();

    String getDocbaseName();

    String getVersionStamp();
}
