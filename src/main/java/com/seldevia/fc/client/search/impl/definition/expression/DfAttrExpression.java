package com.seldevia.fc.client.search.impl.definition.expression;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfAttrExpression;
import com.seldevia.fc.client.search.impl.definition.XMLQueryConstants;
import com.seldevia.fc.client.search.impl.util.XMLUtil;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base of the attribute expressions: the attribute, the data type of its values, the search
 * operation and the case and repeating flags, and their XML attributes.
 */
public abstract class DfAttrExpression extends DfExpression implements IDfAttrExpression
{
    protected DfAttrExpression(String dateFormat, String attrName, int valueDataType, int searchOp,
            boolean isCaseSensitive, boolean isRepeated)
    {
        super(dateFormat);
        m_attrName = attrName;
        m_valueDataType = valueDataType;
        m_searchOp = searchOp;
        m_caseSensitive = isCaseSensitive;
        m_repeated = isRepeated;
    }

    protected DfAttrExpression(Node node) throws DfSearchException
    {
        super(XMLUtil.getAttribute(node, XMLQueryConstants.ATTR_EXPR_DATE_FORMAT, true));
        m_attrName = XMLUtil.getAttribute(node, XMLQueryConstants.ATTR_EXPR_ATTRIBUTE, true);
        m_valueDataType = XMLQueryConstants.convertXMLToDataType(
                XMLUtil.getAttribute(node, XMLQueryConstants.ATTR_EXPR_DATA_TYPE, true));
        m_searchOp = XMLQueryConstants.convertXMLToSearchOp(
                XMLUtil.getAttribute(node, XMLQueryConstants.ATTR_EXPR_SEARCH_OP, true));
        m_caseSensitive = Boolean.parseBoolean(
                XMLUtil.getAttribute(node, XMLQueryConstants.ATTR_EXPR_CASE_SENSITIVE, true));
        m_repeated = Boolean.parseBoolean(XMLUtil.getAttribute(node, XMLQueryConstants.ATTR_EXPR_REPEATED, true));
    }

    public String getAttrName()
    {
        return m_attrName;
    }

    public void setAttrName(String attrName)
    {
        m_attrName = attrName;
    }

    public int getValueDataType()
    {
        return m_valueDataType;
    }

    public int getSearchOperationCode()
    {
        return m_searchOp;
    }

    /** The XML word of the search operation, e.g. "contains". */
    public String getSearchOpString()
    {
        return XMLQueryConstants.convertSearchOpToXML(m_searchOp);
    }

    public boolean isCaseSensitive()
    {
        return m_caseSensitive;
    }

    public boolean isRepeated()
    {
        return m_repeated;
    }

    public void setRepeated(boolean isRepeated)
    {
        m_repeated = isRepeated;
    }

    /** The date format as a java.text.SimpleDateFormat pattern; the default one when none is set. */
    public String getJavaDateFormat()
    {
        String format = getDateFormat();
        return format == null || format.length() == 0 ? DATE_FORMAT_DEFAULT : format;
    }

    public int getExpressionType()
    {
        return 3;
    }

    /** Checks that the data type is known and that this kind of expression supports the search operation. */
    public void validate() throws DfSearchException
    {
        if ((m_valueDataType < 0 || m_valueDataType > 5) && m_valueDataType != ExtendedValue.DF_REPOSITORY_TYPE_ATTR)
            throwInvalidDataType();
        if (!isSearchOpSupported(m_searchOp))
            throwInvalidSearchOp();
    }

    public void throwInvalidDataType() throws DfSearchException
    {
        throw new DfSearchException("INVALID_VALUE_DATA_TYPE", Integer.toString(m_valueDataType), m_attrName);
    }

    public void throwInvalidSearchOp() throws DfSearchException
    {
        throw new DfSearchException("INVALID_SEARCH_OPERATION", getSearchOpString(), m_attrName);
    }

    protected abstract boolean isSearchOpSupported(int searchOp);

    @Override
    public DfExpression normalize()
    {
        return this;
    }

    /**
     * A full-text query cannot test for null or for "does not contain", nor negate a condition on
     * a repeating attribute, and its repeating attributes must hold strings or ids.
     */
    @Override
    public boolean isFullTextCompliant(List<String> repeatedAttributes)
    {
        boolean repeating = m_repeated || (repeatedAttributes != null && repeatedAttributes.contains(m_attrName));
        switch (m_searchOp)
        {
        case 9:
        case 14:
        case 15:
            return false;
        case 2:
        case 12:
            if (repeating)
                return false;
            break;
        default:
            break;
        }
        return !repeating || m_valueDataType == 2 || m_valueDataType == 3;
    }

    @Override
    public abstract DfAttrExpression copy();

    /** An element of the given name with the attributes of this expression, appended to parent. */
    protected Element generateXML(Document doc, Node parent, String elementName)
    {
        Element element = doc.createElement(elementName);
        element.setAttribute(XMLQueryConstants.ATTR_EXPR_ATTRIBUTE, m_attrName);
        element.setAttribute(XMLQueryConstants.ATTR_EXPR_DATA_TYPE, XMLQueryConstants.convertDataTypeToXML(m_valueDataType));
        element.setAttribute(XMLQueryConstants.ATTR_EXPR_SEARCH_OP, getSearchOpString());
        element.setAttribute(XMLQueryConstants.ATTR_EXPR_CASE_SENSITIVE, Boolean.toString(m_caseSensitive));
        element.setAttribute(XMLQueryConstants.ATTR_EXPR_REPEATED, Boolean.toString(m_repeated));
        element.setAttribute(XMLQueryConstants.ATTR_EXPR_DATE_FORMAT, getJavaDateFormat());
        parent.appendChild(element);
        return element;
    }

    private String m_attrName;
    private final int m_valueDataType;
    private final int m_searchOp;
    private final boolean m_caseSensitive;
    private boolean m_repeated;
}
