package com.seldevia.operations.contentpackage;

/**
 * What a remote client tells about one of its files that is to be imported or checked in.
 */
public interface IDfInboundRemoteClientFile
{
    String getDefaultFormat();

    String getClientHostName();

    boolean hasResourceFork();

    boolean isDirectory();

    long length();

    long offset();

    long getResourceForkLength();
}
