/*
 * Converts an attribute expression that lists several values into one value constraint in the
 * full-text path tree. It validates the expression and gets the attribute's set node from the
 * parent generator. It then collects every listed value as a string and attaches a single
 * constraint holding them all, with the operator code, data type and the context's date format.
 */
package com.seldevia.fc.client.search.impl.generation.docbase.xquery.fttree.building.simple;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.IDfValueListAttrExpression;
import com.seldevia.fc.client.search.impl.definition.expression.DfAttrExpression;
import com.seldevia.fc.client.search.impl.generation.docbase.common.definition.QueryContext;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.PathNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.SetNode;
import com.seldevia.fc.client.search.impl.generation.docbase.common.fttree.structure.ValueNodeConstraint;
import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.List;

public class DfValueListAttrExpressionGenerator extends DfAttrExpressionGenerator
{

    public DfValueListAttrExpressionGenerator(
            IDfValueListAttrExpression pValueListAttrExpression)
    {
        super(pValueListAttrExpression);
        m_valueListAttrExpression = pValueListAttrExpression;
    }
    
    @Override
    public PathNode getPathNodeTree(SetNode pSetNode, QueryContext pContext)
            throws DfException
    {         
        ((DfAttrExpression)m_valueListAttrExpression).validate();
        
        // As in the single-value generators, the parent result must be a SetNode or the cast
        // fails.
        SetNode aSetNode = (SetNode)super.getPathNodeTree(pSetNode, pContext);
        // All values go into one constraint, so for values a, b, c the set node gains one
        // constraint over three values, not three constraints.
        ValueNodeConstraint aValueNodeConst = aSetNode.addValueNodeConstraint(getListOfValues(), 
                                                                              m_valueListAttrExpression.getSearchOperationCode(),
                                                                              m_valueListAttrExpression.getValueDataType());
        aValueNodeConst.setDateFormat(pContext.getDateFormat());
        return aValueNodeConst; 
    }
    
    /**
     * Drains the expression's enumeration into a new list in the order it yields values, keeping
     * duplicates; an empty enumeration gives an empty list.
     */
    private List<String> getListOfValues()
    {
        List<String> aSetOfValues = new ArrayList<>();
        IDfEnumeration anItOnValues = m_valueListAttrExpression.getValues();
        while(anItOnValues.hasMoreElements())
        {
            // Each element is cast to String, so a non-string value raises ClassCastException.
            aSetOfValues.add((String)anItOnValues.nextElement());
        }
        return aSetOfValues;
    }
    
    private IDfValueListAttrExpression m_valueListAttrExpression;
}
