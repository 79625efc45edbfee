package com.seldevia.fc.client.search.impl.generation.docbase.common.sco.mapping;

import com.seldevia.fc.common.DfUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides which conditions of a where clause restrict the same joined rows: among the conditions
 * of one AND node, those on aliases reached by the same keys (and not told apart by a user-defined
 * suffix) must hold for one row of the joined types, so they share the join of the first of them.
 * Under OR, and across nodes, each condition has a join of its own.
 */
public class WhereClauseAnalyzer
{
    public void computeJoin(BooleanExpressionNode node)
    {
        List<QueryPart> leaders = new ArrayList<QueryPart>();
        for (IBooleanCondition child : node.getChildren())
        {
            if (child instanceof BooleanExpressionNode)
            {
                computeJoin((BooleanExpressionNode) child);
                continue;
            }
            QueryPart part = (QueryPart) child;
            if (node.getOperator() == 1 || part.getJoinPath() == null || part.getJoinPath().getReferenceKeys().isEmpty())
                continue;
            QueryPart leader = null;
            for (QueryPart candidate : leaders)
                if (candidate.getJoinPath().hasSameKeys(part.getJoinPath())
                        && DfUtil.isEqual(candidate.getUserDefinedSuffix(), part.getUserDefinedSuffix()))
                    leader = candidate;
            if (leader == null)
                leaders.add(part);
            else
                part.setJoinLeader(leader);
        }
    }
}
