package com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco;

import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.QueryPart;

/**
 * The generator that puts a condition of a complex query into a full-text DQL query: into its
 * topic tree, or into its DQL conditions.
 */
public final class VqlGeneratorFactory
{
    private VqlGeneratorFactory()
    {
    }

    public static PathNodeGenerator newGenerator(QueryPart queryPart)
    {
        return new QueryPartVqlGenerator(queryPart);
    }
}
