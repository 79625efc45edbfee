package com.seldevia.fc.client.search;

/**
 * The search service that DfClient.newSearchService gives for a session manager.
 */
public interface IDfSearchService
{
}
