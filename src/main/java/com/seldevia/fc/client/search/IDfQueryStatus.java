package com.seldevia.fc.client.search;

/**
 * The status of the query whose results a smart list keeps.
 */
public interface IDfQueryStatus
{
}
