package com.seldevia.fc.client.search.impl.definition.expression;

import com.seldevia.fc.client.DfIteratorWrapper;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.search.DfExpressionVisitor;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.IDfExpressionSet;
import com.seldevia.fc.client.search.IDfFullTextExpression;
import com.seldevia.fc.client.search.IDfRelativeDateExpression;
import com.seldevia.fc.client.search.IDfSimpleAttrExpression;
import com.seldevia.fc.client.search.IDfValueListAttrExpression;
import com.seldevia.fc.client.search.IDfValueRangeAttrExpression;
import com.seldevia.fc.client.search.impl.definition.XMLQueryConstants;
import com.seldevia.fc.client.search.impl.util.XMLUtil;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfList;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DfExpressionSet provides implementation of IDfExpressionSet.
 * @see IDfExpressionSet
 */
public class DfExpressionSet extends DfExpression implements IDfExpressionSet
{
	/**
	 * Logical operator used internally; it must not be saved to XML.
	 */
	public static final int LOGICAL_OP_IMPLICIT = -1;

	private int m_logicalOperator;
	private List<DfExpression> m_expressions;

	// ------------------------- public constructors ----------------------------------------
	/**
	 * Constructor for IDfExpressionSet objects.
	 * @param dateFormat The date format string.
	 */
	public DfExpressionSet(String dateFormat)
	{
		super(dateFormat);
		// A set built without an operator starts with 0 until setLogicalOperator is called.
		m_logicalOperator = 0;
		// The capacity of 10 is only an initial size, and the list grows as needed.
		m_expressions = new ArrayList<DfExpression>(10);
	}

	/**
	 * Constructor for IDfExpressionSet objects with a logical operator.
	 * @param dateFormat The date format string.
	 * @param logicalOperator The logical operator.
	 * @see IDfExpressionSet
	 */
	public DfExpressionSet(String dateFormat, int logicalOperator)
	{
		super(dateFormat);
		m_logicalOperator = logicalOperator;
		m_expressions = new ArrayList<DfExpression>(10);
	}

	/**
	 * Constructor for IDfExpressionSet objects with an XML node.
	 * @param node The XML node.
	 * @throws DfSearchException
	 * @see IDfExpressionSet
	 */
	public DfExpressionSet(Node node)
		throws DfSearchException
	{
		// Sets read from XML always use the default date format, whatever format an enclosing set
		// was created with.
		super(com.seldevia.fc.client.search.impl.definition.expression.DfExpression.DATE_FORMAT_DEFAULT);
		m_logicalOperator = 0;
		m_expressions = new ArrayList<DfExpression>(10);

		String xmlLogicalOp = XMLUtil.getAttribute(node, "logicalOperator", true);
		int logicalOp = XMLQueryConstants.convertXMLToLogicalOp(xmlLogicalOp);
		// The operator converted from XML is stored as given, with no further range check here.
		setLogicalOperator(logicalOp);

		Node[] exprs = XMLUtil.getChildNodes(node, null, false);
		for (Node exprNode : exprs)
		{
			// Text children, such as whitespace between elements, are skipped. Any other child
			// node goes through the name checks below.
			if (exprNode.getNodeType() == Node.TEXT_NODE)
			{
				continue;
			}

			String exprName = exprNode.getNodeName();
			DfExpression expr = null;
			// Element names are compared case-sensitively and must match one of these six exactly.
			// Anything else, including comment nodes, is reported through throwXMLFormatError.
			if (exprName.equals("ExpressionSet"))
			{
				// Nested sets are read recursively, so the nesting depth follows the depth of the
				// XML.
				expr = new DfExpressionSet(exprNode);
			}
			else if (exprName.equals("FulltextExpression"))
			{
				expr = new DfFullTextExpression(exprNode);
			}
			else if (exprName.equals("SimpleAttributeExpression"))
			{
				expr = new DfSimpleAttrExpression(exprNode);
			}
			else if (exprName.equals("RelativeDateExpression"))
			{
				expr = new DfRelativeDateExpression(exprNode);
			}
			else if (exprName.equals("ValueListAttributeExpression"))
			{
				expr = new DfValueListAttrExpression(exprNode);
			}
			else if (exprName.equals("ValueRangeAttributeExpression"))
			{
				expr = new DfValueRangeAttrExpression(exprNode);
			}
			else
			{
				XMLUtil.throwXMLFormatError("<" + exprName + ">");
			}
			addExpression(expr);
		}
	}

	// ------------------------- interface IDfExpressionSet ----------------------------------------
	/**
	 * Gets the total number of expressions within a IDfExpressionSet object.
	 * This is the number of expressions added through calls to
	 * the addExpression method.
	 */
	public int getExpressionCount()
	{
		return m_expressions.size();
	}

	/**
	 * Returns an enumeration of the expressions in this set.
	 */
	public IDfEnumeration getExpressions()
	{
		// The enumeration walks the live list. Adding expressions while it is in use makes the
		// ArrayList iterator throw ConcurrentModificationException.
		return new DfIteratorWrapper(m_expressions.iterator());
	}

	/**
	 * Saves a simple attribute search expression within an IDfExpressionSet object.
	 * A simple attribute expression filters query results based on
	 * comparing an attribute or virtual attribute with a single value.
	 * @param attrName The name of the attribute to compare.
	 * @param valueDataType The data type of the value.
	 * @param searchOp The search operator.
	 * @param isCaseSensitive If true, performs a case sensitive query.
	 * @param isRepeated If true, applies the value to multiple occurrences of the attribute, or not.
	 * @param value The value to compare with the attribute.
	 * @return The new expression.
	 */
	public IDfSimpleAttrExpression addSimpleAttrExpression(String attrName, int valueDataType, int searchOp,
			boolean isCaseSensitive, boolean isRepeated, String value)
	{
		DfSimpleAttrExpression attrExpression = new DfSimpleAttrExpression(getDateFormat(), attrName,
							valueDataType, searchOp, isCaseSensitive,
							isRepeated, value);
		addExpression(attrExpression);
		return attrExpression;
	}

	/**
	 * Saves a relative date expression within an IDfExpressionSet object.
	 * A relative date expression
	 * compares an attribute value of attrName with a relative date value
	 * formed by a relative value and relative time date unit.
	 * @param attrName The name of the attribute to compare.
	 * @param searchOpCode The search operator.
	 * @param isRepeated If true, applies the value to multiple occurrences of the attribute,
	 *                   or applies to the single value.
	 * @param relativeTime The relative date value to add or subtract from the current time.
	 * @param timeUnit The relative date value unit to use.
	 * @return The new expression.
	 */
	public IDfRelativeDateExpression addRelativeDateExpression(String attrName, int searchOpCode, boolean isRepeated,
			int relativeTime, int timeUnit)
	{
		DfRelativeDateExpression attrExpression = new DfRelativeDateExpression(attrName, searchOpCode, isRepeated,
							relativeTime, timeUnit);
		addExpression(attrExpression);
		return attrExpression;
	}

	/**
	 * Saves a value range attribute expression within an
	 * IDfExpressionSet object.
	 * A value range attribute expression filters query results based on
	 * comparing an attribute or virtual attribute with a range of values.
	 * @param attrName The name of the attribute to compare.
	 * @param valueDataType The data type of the value.
	 * @param searchOp The search operator.
	 * @param isCaseSensitive If true, performs a case sensitive query.
	 * @param isRepeated If true, applies the value to multiple occurrences of the attribute, or applies to the single value.
	 * @param fromValue The start value in the range.
	 * @param toValue The end value in the range.
	 * @return The new expression.
	 */
	public IDfValueRangeAttrExpression addValueRangeAttrExpression(String attrName, int valueDataType, int searchOp,
			boolean isCaseSensitive, boolean isRepeated, String fromValue, String toValue)
	{
		DfValueRangeAttrExpression attrExpression = new DfValueRangeAttrExpression(getDateFormat(), attrName,
							valueDataType, searchOp, isCaseSensitive,
							isRepeated, fromValue, toValue);
		addExpression(attrExpression);
		return attrExpression;
	}

	/**
	 * Saves an empty value list attribute expression within an
	 * IDfExpressionSet object.
	 * A value list attribute expression filters query results based on
	 * comparing an attribute or virtual attribute with
	 * one or more values.
	 * @param attrName The name of the attribute to compare.
	 * @param valueDataType The data type of the value.
	 * @param searchOp The search operator.
	 * @param isCaseSensitive If true, performs a case sensitive query.
	 * @param isRepeated If true, applies the value to multiple occurrences of the attribute, or applies to the single value.
	 * @return The new expression.
	 */
	public IDfValueListAttrExpression addValueListAttrExpression(String attrName, int valueDataType, int searchOp,
			boolean isCaseSensitive, boolean isRepeated)
	{
		DfValueListAttrExpression attrExpression = new DfValueListAttrExpression(getDateFormat(), attrName,
							valueDataType, searchOp, isCaseSensitive,
							isRepeated);
		addExpression(attrExpression);
		return attrExpression;
	}

	/**
	 * Saves a value list attribute expression within an
	 * IDfExpressionSet object.
	 * A value list attribute expression filters query results based on
	 * comparing an attribute or virtual attribute with
	 * one or more values.
	 * @param attrName The name of the attribute to compare.
	 * @param valueDataType The data type of the value.
	 * @param searchOp The search operator.
	 * @param isCaseSensitive If true, performs a case sensitive query.
	 * @param isRepeated If true, applies the value to multiple occurrences of the attribute, or applies to the single value.
	 * @param valueList The list of values.
	 * @return The new expression.
	 */
	public IDfValueListAttrExpression addValueListAttrExpression(String attrName, int valueDataType, int searchOp,
			boolean isCaseSensitive, boolean isRepeated, IDfList valueList)
	{
		DfValueListAttrExpression attrExpression = new DfValueListAttrExpression(getDateFormat(), attrName,
							valueDataType, searchOp, isCaseSensitive,
							isRepeated, valueList);
		addExpression(attrExpression);
		return attrExpression;
	}

	/**
	 * Saves a full-text expression within an
	 * IDfExpressionSet object.
	 * @param value The string containing the full-text expression.
	 * @return The new full-text expression.
	 */
	public IDfFullTextExpression addFullTextExpression(String value)
	{
		DfFullTextExpression fullTextExpression = new DfFullTextExpression(value);
		addExpression(fullTextExpression);
		return fullTextExpression;
	}

	/**
	 * Saves an expression set of expressions within an IDfExpressionSet object.
	 * @return IDfExpressionSet The expression set within the IDfExpressionSet object.
	 */
	public IDfExpressionSet addExpressionSet()
	{
		DfExpressionSet expressionSet = new DfExpressionSet(getDateFormat());
		addExpression(expressionSet);
		return expressionSet;
	}

	/**
	 * Saves an expression set of expressions within an IDfExpressionSet object.
	 * @param logicalOperator The logical operator to connect the IDfExpressionSet objects.
	 * @return IDfExpressionSet The expression set within the IDfExpressionSet object.
	 */
	public IDfExpressionSet addExpressionSet(int logicalOperator)
	{
		DfExpressionSet expressionSet = new DfExpressionSet(getDateFormat(), logicalOperator);
		addExpression(expressionSet);
		return expressionSet;
	}

	/**
	 * Saves a VQL expression within an IDfExpressionSet object.
	 * @param value The string containing the VQL expression.
	 * @return The new VQL expression.
	 */
	public IDfFullTextExpression addVQLExpression(String value)
	{
		DfVQLExpression vqlExpression = new DfVQLExpression(value);
		addExpression(vqlExpression);
		return vqlExpression;
	}

	/**
	 * Adds an expression at the end of the expression set
	 * and makes this set its parent.
	 * @param expression The expression to add.
	 */
	public void addExpression(IDfExpression expression)
	{
		// Only DfExpression implementations are accepted. Any other IDfExpression fails this cast
		// with a ClassCastException.
		DfExpression impl = (DfExpression)expression;
		// Expressions are appended in call order. Adding the same expression twice gives two
		// entries, and it is not removed from any previous parent.
		m_expressions.add(impl);
		impl.setParent(this);
	}

	/**
	 * Gets the logical operator that combines the expressions of this set.
	 * @return int This logical operator.
	 */
	public int getLogicalOperator()
	{
		return m_logicalOperator;
	}

	/**
	 * Sets the logical operator that combines the expressions of this set.
	 * @param logicalOperator Sets the logical operator.
	 */
	public void setLogicalOperator(int logicalOperator)
	{
		// No validation is done here. LOGICAL_OP_IMPLICIT can be set, but it must not reach
		// generateXML.
		m_logicalOperator = logicalOperator;
	}

	// ------------------------- interface IDfExpression --------------------------------------------

	/**
	 * Returns the type of the expression
	 * @return 1, the expression set type
	 */
	@Override
	public int getExpressionType()
	{
		// 1 identifies an expression set among the expression types.
		return 1;
	}

	/**
	 * Perform normalization of the expression set.
	 * @return DfExpression The result is a simple expression the set contains only one expression,
	 *         the result is unchanged if the set contains two or more expressions,
	 *         The null value is returned if the expression set contains no expressions.
	 */
	@Override
	public DfExpression normalize()
	{
		// Normalization changes this set's list in place, even when the set itself is returned.
		DfExpression returned = null;
		int exprCount = m_expressions.size();

		// Pass 1 normalize
		// for each expression in the set
		// call normalize and
		// either remove it from the set or replace it
		// with the normalized form
		//
		for (int i = 0; i < exprCount; i++)
		{
			DfExpression expr = (DfExpression)m_expressions.get(i);
			DfExpression expandedExpr = expr.normalize();

			// A child that returns itself is left in place. A different non-null result replaces
			// it in the same position, so the order of the set is kept. A null result drops the
			// child.
			if (expandedExpr != expr)
			{
				if (expandedExpr != null)
				{
					// Replace with normalized form
					m_expressions.set(i, expandedExpr);
					// The replacement may have come from somewhere other than this set, so its
					// parent is reset to keep the parent link consistent with membership.
					expandedExpr.setParent(this);
				}
				else
				{
					// remove the expression from the set
					m_expressions.remove(i);
					// Stepping back keeps the index on the element that slid into slot i after the
					// removal. For example, with [A, B, C] where B normalizes to null, C moves to
					// index 1 and is visited next, and the count drops from 3 to 2.
					i--;
					exprCount--;
				}
			}
		}

		// Pass 2 ; set returned value
		if (exprCount == 1)
		{
			// A set that holds a single child collapses to that child. The child's parent field
			// still points to this set at this point.
			returned = (DfExpression)m_expressions.get(0);
		}
		else if (exprCount > 1)
		{
			// With two or more children the set keeps its identity. If every child normalized
			// away, the method falls through and returns null.
			returned = this;
		}
		return returned;
	}

	/**
	 * Checks whether every expression in the set is full text compliant.
	 * @param repeatedAttributes A list of the repeated attributes.
	 * @return boolean True if fulltext compliant.
	 */
	@Override
	public boolean isFullTextCompliant(List<String> repeatedAttributes)
	{
		// An empty set counts as compliant. The loop stops at the first child that is not
		// compliant.
		boolean returnValue = true;
		for (IDfEnumeration e = getExpressions(); e.hasMoreElements();)
		{
			DfExpression expression = (DfExpression)e.nextElement();
			if (!expression.isFullTextCompliant(repeatedAttributes))
			{
				returnValue = false;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * Copies the expression
	 * @return DfExpression the copied expression.
	 */
	@Override
	public DfExpressionSet copy() throws DfException
	{
		// Deep copy: each child is copied, and addExpression makes the copy its parent, so the
		// original tree is left untouched.
		DfExpressionSet copy = new DfExpressionSet(getDateFormat(), getLogicalOperator());
		for (DfExpression expression : m_expressions)
		{
			copy.addExpression(expression.copy());
		}
		return copy;
	}

	/**
	 * Accepts the visit call from a DfExpressionVisitor.
	 * Calls the visitor's visit function passing "this" as an argument.
	 * @param visitor The visitor to accept.
	 * @throws DfException
	 */
	public void acceptVisitor(DfExpressionVisitor visitor) throws DfException
	{
		visitor.visit(this);
	}

	/**
	 * Generates XML specification for the search expression.
	 * @param doc The XML document.
	 * @param parent The parent node for saving XML elements.
	 */
	@Override
	public Node generateXML(Document doc, Node parent)
	{
		Element expr = doc.createElement("ExpressionSet");
		// This check runs only when assertions are enabled. The implicit operator must be replaced
		// before saving, because nothing else here blocks it.
		assert (getLogicalOperator() != LOGICAL_OP_IMPLICIT) : "IMPLICIT is an operator used internally and should not be saved";

		String xmlLogicalOp = XMLQueryConstants.convertLogicalOpToXML(getLogicalOperator());
		expr.setAttribute("logicalOperator", xmlLogicalOp);
		for (IDfEnumeration e = getExpressions(); e.hasMoreElements(); )
		{
			DfExpression expression = (DfExpression)e.nextElement();
			// Children write themselves into the new element in list order, before that element is
			// attached to the parent.
			expression.generateXML(doc, expr);
		}
		// The element is attached as the last child of the parent and is also returned to the
		// caller.
		parent.appendChild(expr);
		return expr;
	}
}
