/*
 * Contract for building a path-node tree during query generation. An implementation takes the root
 * node, main expression set, query context and a pre-query DQL executor. It returns the resulting
 * node and expression set together in one VqlGenerationResult.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.dql.fttree.building.sco;

import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.dql.sco.IPreQueryDqlExecutor;
import com.seldevia.fc.common.DfException;

public interface PathNodeGenerator
{
    VqlGenerationResult getPathNodeTree(PathNode pPathNodeRoot, IDfExpressionSet pMainExpressionSet,QueryContext pQueryContext, IPreQueryDqlExecutor pPreQueryDqlExecutor) throws DfException;

    //pointer/wrapper class to indicate that the expressionset and pathnode have been modified
    class VqlGenerationResult 
    {
        /**
         * Package-private, so only this package can create results. The fields are public and can
         * be reassigned afterwards.
         */
        VqlGenerationResult(PathNode pPathNode, IDfExpressionSet pMainExpressionSet)
        {
            	m_pathNode = pPathNode;
            	m_mainExpressionSet = pMainExpressionSet;

        }
        
        public PathNode m_pathNode;
        public IDfExpressionSet m_mainExpressionSet;        
    }
    
}
