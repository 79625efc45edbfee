package com.seldevia.operations;

/**
 * What a remote client reports about one of its files.
 */
public interface IDfRemoteFileMetadata
{
    /** The COM class id of the file's application, or null. */
    String getClsid();

    /** Whether the file's lines end with LF alone. */
    boolean isUnixFormat();
}
