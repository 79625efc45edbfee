package com.seldevia.fc.client.search.impl.definition.expression;

import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.common.DfException;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Base of the nodes of a search expression tree: the date format the node's values are written
 * in, and the set that holds the node.
 */
public abstract class DfExpression implements IDfExpression
{
    /** The date format (java.text.SimpleDateFormat pattern) of nodes built without one. */
    public static final String DATE_FORMAT_DEFAULT = "MM/dd/yyyy HH:mm:ss";

    protected DfExpression()
    {
        this(DATE_FORMAT_DEFAULT);
    }

    protected DfExpression(String dateFormat)
    {
        m_dateFormat = dateFormat;
    }

    public String getDateFormat()
    {
        return m_dateFormat;
    }

    public void setDateFormat(String dateFormat)
    {
        m_dateFormat = dateFormat;
    }

    public IDfExpressionSet getParent()
    {
        return m_parent;
    }

    public void setParent(IDfExpressionSet parent)
    {
        m_parent = parent;
    }

    /** The simplest equivalent of this node: itself, another node, or null when it holds nothing. */
    public abstract DfExpression normalize();

    /** Whether a full-text (FTDQL) query can express this node; repeatedAttributes names the repeating attributes. */
    public abstract boolean isFullTextCompliant(List<String> repeatedAttributes);

    /** A deep copy, without parent. */
    public abstract DfExpression copy() throws DfException;

    /** Appends the XML element of this node to parent and returns it. */
    public abstract Node generateXML(Document doc, Node parent);

    private String m_dateFormat;
    private IDfExpressionSet m_parent;
}
