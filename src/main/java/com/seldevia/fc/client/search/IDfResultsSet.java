package com.seldevia.fc.client.search;

/**
 * The results a smart list keeps.
 */
public interface IDfResultsSet
{
}
