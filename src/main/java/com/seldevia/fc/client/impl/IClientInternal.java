package com.seldevia.fc.client.impl;

/**
 * Client settings that only the library itself sets: whether this process is a content-transfer
 * (ACS) server.
 */
public interface IClientInternal
{
    void setACS(boolean isACS);

    boolean isACS();
}
