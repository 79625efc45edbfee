package com.seldevia.fc.client.search.impl.generation.docbase.common.definition;

import java.util.Arrays;
import java.util.List;

/**
 * Result attributes that no type defines: computed by the repository server for a full-text DQL
 * query (the score r_full_score), or by the full-text index for an XQuery (score, summary, text).
 */
public final class ComputedAttributes
{
    private static final List<String> CONTENT_SERVER = Arrays.asList("r_full_score");
    private static final List<String> INDEXER = Arrays.asList("score", "summary", "text");

    private ComputedAttributes()
    {
    }

    public static boolean isContentServerComputedAttribute(String attribute)
    {
        return CONTENT_SERVER.contains(attribute);
    }

    public static boolean isIndexerComputedAttribute(String attribute)
    {
        return INDEXER.contains(attribute);
    }
}
