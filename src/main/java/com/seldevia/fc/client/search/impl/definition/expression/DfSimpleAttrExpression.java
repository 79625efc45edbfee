/*
 * Keeps a condition comparing one attribute with a single string value, built either from
 * arguments or from an XML element whose text is the value. validate accepts only the operations
 * that take one value or none.
 */
package com.seldevia.fc.client.search.impl.definition.expression;

import com.seldevia.fc.client.search.DfExpressionVisitor;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfSimpleAttrExpression;
import com.seldevia.fc.client.search.impl.definition.XMLQueryConstants;
import com.seldevia.fc.client.search.impl.util.XMLUtil;
import com.seldevia.fc.common.DfException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An attribute compared with one value; in XML the value is the element's text.
 */
public class DfSimpleAttrExpression extends DfAttrExpression implements IDfSimpleAttrExpression
{
    public DfSimpleAttrExpression(String dateFormat, String attrName, int valueDataType, int searchOp,
            boolean isCaseSensitive, boolean isRepeated, String value)
    {
        super(dateFormat, attrName, valueDataType, searchOp, isCaseSensitive, isRepeated);
        m_value = value;
    }

    public DfSimpleAttrExpression(Node node) throws DfSearchException
    {
        super(node);
        m_value = XMLUtil.getValue(node, false);
    }

    public String getValue()
    {
        return m_value;
    }

    /** Every operation but in, not in and between (which take several values). */
    @Override
    protected boolean isSearchOpSupported(int searchOp)
    {
        // Codes 1 to 10 plus 14 and 15 (is null, is not null); 11 and 12 (in, not in) and 13
        // (between) make validate fail.
        return (searchOp >= 1 && searchOp <= 10) || searchOp == 14 || searchOp == 15;
    }

    @Override
    public DfSimpleAttrExpression copy()
    {
        // Unlike the relative-date copy, the date format is passed straight to the constructor, so
        // it carries over.
        return new DfSimpleAttrExpression(getDateFormat(), getAttrName(), getValueDataType(), getSearchOperationCode(),
                isCaseSensitive(), isRepeated(), m_value);
    }

    public void acceptVisitor(DfExpressionVisitor visitor) throws DfException
    {
        visitor.visit(this);
    }

    @Override
    public Node generateXML(Document doc, Node parent)
    {
        Element element = generateXML(doc, parent, XMLQueryConstants.SIMPLE_ATTR_EXPR_NODE);
        // A null value is written as empty text, so the element always gets a text child.
        element.appendChild(doc.createTextNode(m_value == null ? "" : m_value));
        return element;
    }

    private final String m_value;
}
