package com.seldevia.fc.client.search;

/**
 * A facet computed by a source for a search.
 */
public interface IDfFacet
{
}
