package com.seldevia.fc.client.search;

/**
 * A search: either a query builder (isQueryBuilder true, an IDfQueryBuilder) or a pass-through
 * query text (an IDfPassThroughQuery), with the metadata manager that knows its sources.
 */
public interface IDfQueryDefinition
{
    boolean isQueryBuilder();

    IDfSearchMetadataManager getMetadataMgr();
}
