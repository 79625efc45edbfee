package com.seldevia.fc.common.impl;

import java.io.File;

/**
 * A folder of the local cache, kept apart by the kind of data, with one folder per repository.
 */
public interface ICacheNamespace
{
    File getRoot();

    /** The repository's folder (created when missing). */
    File getDocbaseRoot(String docbaseName);

    /** The repository folders there are; each folder's name is its repository's name. */
    File[] listDocbases();
}
