package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition;

/**
 * The search view of an object type: a root type, the types joined to it and the aliases of
 * their attributes.
 */
public interface ISearchInterface
{
    RepositoryType getRootType();

    /** The alias named by the full path (alias names joined by '.'), or null. */
    IAlias retrieveAliasWithFullPath(String aliasPath);
}
