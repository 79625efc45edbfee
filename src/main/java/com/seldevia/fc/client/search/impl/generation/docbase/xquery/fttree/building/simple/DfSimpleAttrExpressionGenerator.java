/*
 * Builds the path-tree constraint for an attribute compared against one plain value. After
 * validation, the parent generator supplies the attribute's set node. A constraint holding the
 * value, operator code and data type is added to that node, stamped with the query context's date
 * format, and returned to the caller.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import com.seldevia.fc.client.search.IDfSimpleAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.common.DfException;

import java.util.Arrays;

public class DfSimpleAttrExpressionGenerator extends DfAttrExpressionGenerator
{

    public DfSimpleAttrExpressionGenerator(
            IDfSimpleAttrExpression pSimpleAttrExpression)
    {
        super(pSimpleAttrExpression);        
        m_simpleAttrExpression = pSimpleAttrExpression;
    }
    
    @Override
    public PathNode getPathNodeTree(SetNode pSetNode, QueryContext pContext) throws DfException
    {        
        ((DfAttrExpression)m_simpleAttrExpression).validate();
        
        // The cast assumes the parent generator yields a SetNode for attribute expressions;
        // otherwise ClassCastException is thrown before any constraint is added.
        SetNode aSetNode = (SetNode)super.getPathNodeTree(pSetNode, pContext);
        ValueNodeConstraint aValueNodeConstraint = aSetNode.addValueNodeConstraint(Arrays.asList(new String[]{m_simpleAttrExpression.getValue()}), 
                                                                                   m_simpleAttrExpression.getSearchOperationCode(), 
                                                                                   m_simpleAttrExpression.getValueDataType());
        // The date format comes from the query context on every call, whatever the value's data
        // type.
        aValueNodeConstraint.setDateFormat(pContext.getDateFormat());
        // The returned node is the new constraint rather than the set node, so callers get the
        // leaf just added.
        return aValueNodeConstraint;
    }
    
    
    private IDfSimpleAttrExpression m_simpleAttrExpression;
}
