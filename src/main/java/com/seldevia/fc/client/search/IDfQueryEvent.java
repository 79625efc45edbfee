package com.seldevia.fc.client.search;

/**
 * A status event of a search on one source.
 */
public interface IDfQueryEvent
{
}
