/*
 * Turns a relative-date attribute expression into a value constraint in a full-text path tree. The
 * expression is validated first. The inherited generator then builds the attribute's set node
 * under the given parent. A one-value constraint, carrying the expression's value, operator code
 * and data type plus the context's date format, is attached to that node and returned.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import com.seldevia.fc.client.search.IDfRelativeDateExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.common.DfException;

import java.util.Arrays;

public class DfRelativeDateAttrExpressionGenerator extends
        DfAttrExpressionGenerator
{

    public DfRelativeDateAttrExpressionGenerator(
            IDfRelativeDateExpression pRelativeDateExpression)
    {
        super(pRelativeDateExpression);        
        m_relativeDateExpression = pRelativeDateExpression;
    }
    
    @Override
    public PathNode getPathNodeTree(SetNode pSetNode, QueryContext pContext) throws DfException
    {      
        ((DfAttrExpression)m_relativeDateExpression).validate();
        
        // The inherited result is cast to SetNode, so the parent generator must return one here;
        // any other PathNode type raises ClassCastException.
        SetNode aSetNode = (SetNode)super.getPathNodeTree(pSetNode, pContext);
        // The single value is wrapped in a one-element list, the same shape the value-list
        // generator passes.
        ValueNodeConstraint aValueNodeConstraint = aSetNode.addValueNodeConstraint(Arrays.asList(new String[]{m_relativeDateExpression.getValue()}), 
                                                                                   m_relativeDateExpression.getSearchOperationCode(),
                                                                                   m_relativeDateExpression.getValueDataType());
        aValueNodeConstraint.setDateFormat(pContext.getDateFormat());
        return aValueNodeConstraint;
    }
    
    private IDfRelativeDateExpression m_relativeDateExpression;
}
