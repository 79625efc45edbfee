package com.seldevia.fc.client.search;

/**
 * A search given as query text, sent to the source unchanged.
 */
public interface IDfPassThroughQuery extends IDfQueryDefinition
{
    String getQueryString();
}
