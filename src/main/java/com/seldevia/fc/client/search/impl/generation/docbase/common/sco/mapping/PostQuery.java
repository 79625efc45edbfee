package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import com.seldevia.fc.common.DfList;

import java.util.HashSet;
import java.util.Set;

/**
 * A DQL query run for each batch of results of a mapped query to read the attributes of joined
 * types: its rows carry the root object id as r_object_id, and its condition "id IN ({0})" gets
 * the quoted ids of the batch in place of {0}. Rows of one object are adjacent (ordered by id);
 * the values of its post-query attributes are merged into one repeating value.
 */
public class PostQuery extends PreQueryStructure
{
    public static final String OBJECT_IDS = "{0}";

    /** A post-query on the objects whose idColumn ("type.r_object_id") is in the batch. */
    public PostQuery(String idColumn)
    {
        getRootExpressionSet().addValueListAttrExpression(idColumn, 507, 11, true, false, new DfList(new Object[] {OBJECT_IDS}));
    }

    public void addPostQueryAttribute(String column)
    {
        m_postQueryAttributes.add(column);
    }

    /** True for a column whose values are merged over the rows of an object. */
    public boolean isPostQueryAttribute(String column)
    {
        return m_postQueryAttributes.contains(column);
    }

    private final Set<String> m_postQueryAttributes = new HashSet<String>();
}
