package com.seldevia.fc.client.search.impl.generation.docbase.common.sco;

import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ParentNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNodeUtils;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.definition.SpecialValue;
import com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping.QueryPart;
import com.seldevia.fc.common.DfException;

/**
 * Path-node helpers of mapped (complex object) queries.
 */
public final class SCOPathNodeUtils
{
    private SCOPathNodeUtils()
    {
    }

    /**
     * Adds to the branch the special values of the query part's join path that restrict indexed
     * types (those of other types are conditions of DQL queries): each as a valued branch at the
     * element path of its alias, merged into the branch where the paths share their root.
     */
    public static void addSpecialConstraints(ParentNode rootNode, QueryPart queryPart) throws DfException
    {
        if (queryPart.getJoinPath() == null)
            return;
        for (SpecialValue specialValue : queryPart.getJoinPath().getSpecialConstraints())
        {
            String path = specialValue.getAlias().getXMLMapping();
            if (!specialValue.getImpactedRepositoryType().isIndexed() || path == null || path.length() == 0)
                continue;
            int operator = specialValue.getOperator() == SpecialValue.OP.CONTAINS ? 8
                    : specialValue.getValue().size() > 1 ? 11 : 1;
            int type = specialValue.getType() == SpecialValue.Type.NUMERIC ? 1 : 2;
            PathNodeUtils.mergeValuedNodeBranch(rootNode, path, specialValue.getValue(), operator, type);
        }
    }
}
