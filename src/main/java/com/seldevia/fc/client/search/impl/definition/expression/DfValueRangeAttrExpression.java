/*
 * Holds a condition that compares one attribute with a lower and an upper bound, both kept as
 * strings. It is built either from explicit values or from a parsed XML query node, and
 * generateXML writes it back under the same from and to attribute names, so a node it produced
 * reads back to the same bounds. isSearchOpSupported accepts a single operation code, and
 * acceptVisitor hands the visitor this concrete type.
 */
package com.seldevia.fc.client.search.impl.definition.expression;

import com.seldevia.fc.client.search.DfExpressionVisitor;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfValueRangeAttrExpression;
import com.seldevia.fc.client.search.impl.definition.XMLQueryConstants;
import com.seldevia.fc.client.search.impl.util.XMLUtil;
import com.seldevia.fc.common.DfException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An attribute compared with a range of values, both bounds included.
 */
public class DfValueRangeAttrExpression extends DfAttrExpression implements IDfValueRangeAttrExpression
{
    public DfValueRangeAttrExpression(String dateFormat, String attrName, int valueDataType, int searchOp,
            boolean isCaseSensitive, boolean isRepeated, String fromValue, String toValue)
    {
        // The base constructor keeps the date format, name, data type, operation and flags. The
        // two bounds are set here once and never change, since both fields are final.
        super(dateFormat, attrName, valueDataType, searchOp, isCaseSensitive, isRepeated);
        m_fromValue = fromValue;
        m_toValue = toValue;
    }

    public DfValueRangeAttrExpression(Node node) throws DfSearchException
    {
        super(node);
        // These are the same attribute names that generateXML writes, so an element made by this
        // class round-trips its bounds.
        m_fromValue = XMLUtil.getAttribute(node, XMLQueryConstants.VALUE_RANGE_ATTR_EXPR_FROM, true);
        m_toValue = XMLUtil.getAttribute(node, XMLQueryConstants.VALUE_RANGE_ATTR_EXPR_TO, true);
    }

    public String getFromValue()
    {
        return m_fromValue;
    }

    public String getToValue()
    {
        return m_toValue;
    }

    /** Only between. */
    @Override
    protected boolean isSearchOpSupported(int searchOp)
    {
        return searchOp == 13;
    }

    @Override
    public DfValueRangeAttrExpression copy()
    {
        // Builds a new expression from the getters rather than sharing this object. The bound
        // strings are shared, and since String is immutable the copy is tied to nothing that can
        // change.
        return new DfValueRangeAttrExpression(getDateFormat(), getAttrName(), getValueDataType(),
                getSearchOperationCode(), isCaseSensitive(), isRepeated(), m_fromValue, m_toValue);
    }

    public void acceptVisitor(DfExpressionVisitor visitor) throws DfException
    {
        // Calling visit with this lets the visitor's overload be chosen from this class's static
        // type.
        visitor.visit(this);
    }

    @Override
    public Node generateXML(Document doc, Node parent)
    {
        // The base overload creates the element under parent with the common attribute fields;
        // this override only adds the two bounds.
        Element element = generateXML(doc, parent, XMLQueryConstants.VALUE_RANGE_ATTR_EXPR_NODE);
        element.setAttribute(XMLQueryConstants.VALUE_RANGE_ATTR_EXPR_FROM, m_fromValue);
        element.setAttribute(XMLQueryConstants.VALUE_RANGE_ATTR_EXPR_TO, m_toValue);
        return element;
    }

    private final String m_fromValue;
    private final String m_toValue;
}
