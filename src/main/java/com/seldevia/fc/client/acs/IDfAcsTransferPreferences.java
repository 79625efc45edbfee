package com.seldevia.fc.client.acs;

/**
 * How a node's content is to travel through the content-transfer (ACS) servers; an operation
 * keeps it for its node.
 */
public interface IDfAcsTransferPreferences
{
}
