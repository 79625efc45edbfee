package com.seldevia.fc.client;

/**
 * The service that manages the retention of repository objects.
 */
public interface IDfRetentionService
{
}
