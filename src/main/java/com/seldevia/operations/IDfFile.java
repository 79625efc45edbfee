package com.seldevia.operations;

/**
 * A local file an operation reads or writes.
 */
public interface IDfFile
{
    String getFullPath();

    boolean exists();

    boolean canRead();
}
