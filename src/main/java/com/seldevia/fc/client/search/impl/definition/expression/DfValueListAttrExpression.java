/*
 * Keeps a condition comparing one attribute with an ordered list of string values. The list is
 * filled once, from an IDfList, from the Value child elements of its XML element, or by copy, and
 * after that only read: getValues enumerates it and generateXML writes one Value element per entry
 * in the same order, which the Node constructor reads back.
 */
package com.seldevia.fc.client.search.impl.definition.expression;

import com.seldevia.fc.client.DfEnumeration;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfExpressionVisitor;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfValueListAttrExpression;
import com.seldevia.fc.client.search.impl.definition.XMLQueryConstants;
import com.seldevia.fc.client.search.impl.util.XMLUtil;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfRuntimeException;
import com.seldevia.fc.common.IDfList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An attribute compared with a list of values; in XML each value is a Value child element.
 */
public class DfValueListAttrExpression extends DfAttrExpression implements IDfValueListAttrExpression
{
    /**
     * Starts with an empty list; copy fills it afterwards.
     */
    public DfValueListAttrExpression(String dateFormat, String attrName, int valueDataType, int searchOp,
            boolean isCaseSensitive, boolean isRepeated)
    {
        super(dateFormat, attrName, valueDataType, searchOp, isCaseSensitive, isRepeated);
    }

    /** The values are copied from the list, as strings. */
    public DfValueListAttrExpression(String dateFormat, String attrName, int valueDataType, int searchOp,
            boolean isCaseSensitive, boolean isRepeated, IDfList valueList)
    {
        this(dateFormat, attrName, valueDataType, searchOp, isCaseSensitive, isRepeated);
        try
        {
            // A null list leaves the values empty; each entry is read with getString(i), in list
            // order.
            for (int i = 0; valueList != null && i < valueList.getCount(); i++)
                m_values.add(valueList.getString(i));
        }
        catch (DfException e)
        {
            // The constructor declares no checked exception, so a failing getCount or getString
            // surfaces as an unchecked exception converted from the DfException.
            throw DfRuntimeException.convertToRuntimeException(e);
        }
    }

    public DfValueListAttrExpression(Node node) throws DfSearchException
    {
        super(node);
        // Each Value child element gives its text as one value, added in the order getChildNodes
        // returns them.
        for (Node value : XMLUtil.getChildNodes(node, VALUE_NODE, false))
            m_values.add(XMLUtil.getValue(value, false));
    }

    public IDfEnumeration getValues()
    {
        // The enumeration runs over this expression's own list, not over a snapshot of it.
        return new DfEnumeration(Collections.enumeration(m_values));
    }

    /** Every operation but between, is null and is not null. */
    @Override
    protected boolean isSearchOpSupported(int searchOp)
    {
        // Codes 1 to 12; 13 (between), 14 and 15 make validate fail.
        return searchOp >= 1 && searchOp <= 12;
    }

    @Override
    public DfValueListAttrExpression copy()
    {
        DfValueListAttrExpression copy = new DfValueListAttrExpression(getDateFormat(), getAttrName(),
                getValueDataType(), getSearchOperationCode(), isCaseSensitive(), isRepeated());
        // The entries go into the new expression's own list, so the original and the copy do not
        // share a list.
        copy.m_values.addAll(m_values);
        return copy;
    }

    public void acceptVisitor(DfExpressionVisitor visitor) throws DfException
    {
        visitor.visit(this);
    }

    @Override
    public Node generateXML(Document doc, Node parent)
    {
        Element element = generateXML(doc, parent, XMLQueryConstants.VALUE_LIST_ATTR_EXPR_NODE);
        // Each value becomes its own Value child holding the value as text, in list order.
        for (String value : m_values)
            element.appendChild(doc.createElement(VALUE_NODE)).appendChild(doc.createTextNode(value));
        return element;
    }

    private static final String VALUE_NODE = "Value";

    /**
     * Holds the values as strings in insertion order; the reference is final, and only the
     * constructors and copy add entries.
     */
    private final List<String> m_values = new ArrayList<String>();
}
