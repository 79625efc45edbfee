package com.seldevia.fc.client;

/**
 * The retention service DfClient.newRetentionService hands out; it offers no operation yet.
 */
public class DfRetentionService implements IDfRetentionService
{
    public DfRetentionService()
    {
    }
}
