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

    /**
     * The alias a query names, with what a query on it needs; null when the name is no alias. By
     * default an alias of cardinality one that needs no special values.
     */
    default RetrievedAliasInformation retrieveAlias(String aliasName)
    {
        IAlias alias = retrieveAliasWithFullPath(aliasName);
        return alias == null ? null : new RetrievedAliasInformation(alias, aliasName, null, null, false);
    }
}
