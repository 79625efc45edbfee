/*
 * Keeps a relative-date condition: an attribute name, a comparison operation, a repeating flag,
 * and a shift of some count of Calendar units. It is built either from those values or from its
 * XML element, whose time-unit attribute and text it reads, and generateXML writes them back the
 * same way. The compared date is not stored but worked out from the clock each time getValue is
 * called.
 */
package com.seldevia.fc.client.search.impl.definition.expression;

import com.seldevia.fc.client.search.DfExpressionVisitor;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfRelativeDateExpression;
import com.seldevia.fc.client.search.impl.definition.XMLQueryConstants;
import com.seldevia.fc.client.search.impl.util.DateUtil;
import com.seldevia.fc.client.search.impl.util.XMLUtil;
import com.seldevia.fc.common.DfException;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A time attribute compared with the current time shifted by relativeTime units, timeUnit being a
 * java.util.Calendar field (e.g. Calendar.DAY_OF_MONTH). In XML the relative time is the element's
 * text.
 */
public class DfRelativeDateExpression extends DfAttrExpression implements IDfRelativeDateExpression
{
    public DfRelativeDateExpression(String attrName, int searchOp, boolean isRepeated, int relativeTime, int timeUnit)
    {
        // Data type 4 and case-insensitive comparison are fixed here; the date format starts as
        // the default pattern.
        super(DATE_FORMAT_DEFAULT, attrName, 4, searchOp, false, isRepeated);
        m_relativeTime = relativeTime;
        m_timeUnit = timeUnit;
    }

    public DfRelativeDateExpression(Node node) throws DfSearchException
    {
        super(node);
        m_timeUnit = parseInt(XMLUtil.getAttribute(node, XMLQueryConstants.RELATIVE_DATE_EXPR_TIME_UNIT, true));
        // The relative time is the element's text; text that is not an integer, such as "7d", goes
        // to the XML format error in parseInt.
        m_relativeTime = parseInt(XMLUtil.getValue(node, true));
    }

    public String getValue()
    {
        // Worked out from the clock at each call, so two calls can differ. With the default
        // pattern, timeUnit Calendar.DAY_OF_MONTH and relativeTime -7, a call gives the date-time
        // seven days before now as MM/dd/yyyy HH:mm:ss.
        return DateUtil.formatDate(DateUtil.shiftDate(new Date(), m_timeUnit, m_relativeTime), getJavaDateFormat());
    }

    /** The comparisons: equal ... less or equal. */
    @Override
    protected boolean isSearchOpSupported(int searchOp)
    {
        // Only the six comparison codes 1 to 6; any other operation makes validate fail.
        return searchOp >= 1 && searchOp <= 6;
    }

    @Override
    public DfRelativeDateExpression copy()
    {
        DfRelativeDateExpression copy = new DfRelativeDateExpression(getAttrName(), getSearchOperationCode(),
                isRepeated(), m_relativeTime, m_timeUnit);
        // The constructor always sets the default pattern, so the date format is copied
        // afterwards; without this a format read from XML would be lost in the copy.
        copy.setDateFormat(getDateFormat());
        return copy;
    }

    public void acceptVisitor(DfExpressionVisitor visitor) throws DfException
    {
        visitor.visit(this);
    }

    @Override
    public Node generateXML(Document doc, Node parent)
    {
        Element element = generateXML(doc, parent, XMLQueryConstants.RELATIVE_DATE_EXPR_NODE);
        element.setAttribute(XMLQueryConstants.RELATIVE_DATE_EXPR_TIME_UNIT, Integer.toString(m_timeUnit));
        element.appendChild(doc.createTextNode(Integer.toString(m_relativeTime)));
        return element;
    }

    private static int parseInt(String text) throws DfSearchException
    {
        try
        {
            // The trim lets the text carry surrounding whitespace, so " 7 " reads as 7.
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException e)
        {
            XMLUtil.throwXMLFormatError(text);
            return 0;
        }
    }

    private final int m_relativeTime;
    private final int m_timeUnit;
}
