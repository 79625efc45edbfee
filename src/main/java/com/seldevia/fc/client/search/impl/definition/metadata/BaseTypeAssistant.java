/*
 * Answers search-metadata questions for one type or table by looking each attribute name up in the
 * subclass's attribute list. For labels, defaults and suggested values it also reads the
 * description the subclass returns. Every per-attribute method resolves the name through
 * findAttribute, which strips a "type.attribute" prefix only when the prefix is this type's name.
 * getAttribute turns a miss into an exception, while hasAttribute reports it as false. Operations
 * come from fixed code tables chosen by data type and are converted to their XML names before
 * being returned or labelled. Subclasses supply getAttributes and may override getDescription,
 * whose default null makes every dictionary answer fall back.
 */
package com.seldevia.fc.client.search.impl.definition.metadata;

import com.seldevia.fc.client.DfIteratorWrapper;
import com.seldevia.fc.client.DfValueAssistance;
import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.IDfValueAssistance;
import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.client.search.IDfAttrExpression;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.client.search.impl.config.DfSearchMessages;
import com.seldevia.fc.client.search.impl.definition.XMLQueryConstants;
import com.seldevia.fc.client.search.impl.util.AspectUtil;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfAttr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Search metadata worked out from the attributes a type or table has (name, data type, repeating
 * flag) and from the repository's data dictionary: labels, default values, suggested values and
 * the attributes those depend on. Where the dictionary says nothing, a label is the name, the
 * default value is "" and there are no suggested values. The search operations are those that fit
 * the attribute's data type. An attribute may also be named "type.attribute" after this type's
 * name (the form aspect attributes have). Any other unknown name gives DfSearchException
 * NO_SUCH_SEARCH_ATTRIBUTE.
 */
abstract class BaseTypeAssistant implements ITypeAssistant
{
    /**
     * These are operation code tables, one per data-type family. searchOps returns the arrays as
     * they are, and every data type it does not name gets ORDERED_OPS, so editing an array changes
     * the operations of every attribute of that family.
     */
    private static final int[] BOOLEAN_OPS = { 1, 2 };
    private static final int[] ORDERED_OPS = { 1, 2, 3, 4, 5, 6, 13, 14, 15 };
    private static final int[] STRING_OPS = { 1, 2, 7, 8, 9, 10, 11, 12, 14, 15 };
    private static final int[] ID_OPS = { 1, 2, 11, 12, 14, 15 };

    protected BaseTypeAssistant(String typeName)
    {
        m_typeName = typeName;
    }

    /** The attributes of the type or table. */
    protected abstract List<IDfAttr> getAttributes(IDfSessionManager sessionMgr) throws DfException;

    /** The data dictionary description of the type (attrName null) or of an attribute; null when there is none. */
    protected IDfTypedObject getDescription(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        return null;
    }

    public String getTypeName()
    {
        return m_typeName;
    }

    public String getTypeLabel(IDfSessionManager sessionMgr) throws DfException
    {
        // With no description or an empty label_text, the type name is its own label; a type named
        // mytype with no dictionary entry is labelled mytype.
        return label(getDescription(null, sessionMgr), m_typeName);
    }

    public boolean isFulltextCompliant()
    {
        return m_fulltextCompliant;
    }

    public void setFulltextCompliant(boolean isFulltextCompliant)
    {
        m_fulltextCompliant = isFulltextCompliant;
    }

    public IDfEnumeration getAttributeNames(IDfSessionManager sessionMgr) throws DfException
    {
        // Names are returned as stored, without the "type." prefix that findAttribute also
        // accepts.
        List<String> names = new ArrayList<String>();
        for (IDfAttr attr : getAttributes(sessionMgr))
            names.add(attr.getName());
        return new DfIteratorWrapper(names.iterator());
    }

    public boolean hasAttribute(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        return findAttribute(attrName, sessionMgr) != null;
    }

    public String getAttributeLabel(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        // The description is asked for with the stored name, not the given one, so "mytype.title"
        // on type mytype is labelled as title.
        String name = getAttribute(attrName, sessionMgr).getName();
        return label(getDescription(name, sessionMgr), name);
    }

    public boolean isAttributeRepeating(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        return getAttribute(attrName, sessionMgr).isRepeating();
    }

    public int getAttrDataType(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        return getAttribute(attrName, sessionMgr).getDataType();
    }

    /** "contains" for a string, "equal" for any other data type. */
    public String getDefaultSearchOp(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        // A DM_STRING attribute gives the XML name of code 8, and an integer or time attribute
        // gives that of code 1. An unknown attribute throws NO_SUCH_SEARCH_ATTRIBUTE before any
        // conversion.
        return XMLQueryConstants.convertSearchOpToXML(getAttrDataType(attrName, sessionMgr) == IDfAttr.DM_STRING ? 8 : 1);
    }

    public IDfEnumeration getSearchOps(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        List<String> ops = new ArrayList<String>();
        // Codes come back in table order, so a boolean attribute lists two operations, an id
        // attribute six, a string ten and any other type nine.
        for (int op : searchOps(getAttrDataType(attrName, sessionMgr)))
            ops.add(XMLQueryConstants.convertSearchOpToXML(op));
        return new DfIteratorWrapper(ops.iterator());
    }

    public IDfEnumeration getSearchOpLabels(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        List<String> labels = new ArrayList<String>();
        // Labels follow getSearchOps one to one, so position i in both enumerations refers to the
        // same operation.
        for (IDfEnumeration ops = getSearchOps(attrName, sessionMgr); ops.hasMoreElements(); )
            labels.add(opLabel((String) ops.nextElement()));
        return new DfIteratorWrapper(labels.iterator());
    }

    /** The label of the operation, which must be one of the attribute's (INVALID_SEARCH_OPERATION). */
    public String getSearchOpLabel(String attrName, String searchOp, IDfSessionManager sessionMgr) throws DfException
    {
        // searchOp is matched against XML names with a case-sensitive equals. A name outside this
        // attribute's list, such as that of code 7 asked of a boolean attribute, falls through to
        // the throw, and an unknown attribute throws earlier from getSearchOps.
        for (IDfEnumeration ops = getSearchOps(attrName, sessionMgr); ops.hasMoreElements(); )
        {
            if (ops.nextElement().equals(searchOp))
                return opLabel(searchOp);
        }
        throw new DfSearchException("INVALID_SEARCH_OPERATION", searchOp, attrName);
    }

    public String getDefaultValue(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        IDfTypedObject description = describe(attrName, sessionMgr);
        // Without a description the default is the empty string.
        return description == null ? "" : description.getString("default_value");
    }

    public boolean hasValueAssistance(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        // Nothing is cached, so each call asks the subclass for the description again; calling
        // hasValueAssistance and then getValueAssistance asks twice.
        return getValueAssistance(attrName, sessionMgr) != null;
    }

    public boolean hasValueAssistanceDependencies(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        IDfTypedObject description = describe(attrName, sessionMgr);
        // This is true when depends_on has at least one value, whether or not any suggested values
        // exist.
        return description != null && description.getValueCount("depends_on") > 0;
    }

    /** The attribute's suggested values; null when the dictionary suggests none. */
    public IDfValueAssistance getValueAssistance(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        IDfTypedObject description = describe(attrName, sessionMgr);
        // A missing description and a description with zero suggested_values both give null, which
        // hasValueAssistance, getValues and getValueLabel all treat as no assistance.
        return description == null || description.getValueCount("suggested_values") == 0 ? null
                : new DfValueAssistance(description);
    }

    public IDfValueAssistance getValueAssistance(IDfExpression rootExpr, IDfAttrExpression vaExpr,
            IDfSessionManager sessionMgr) throws DfException
    {
        // rootExpr is not used: the suggestions depend only on the attribute named by vaExpr, not
        // on the other conditions of the query.
        return getValueAssistance(vaExpr.getAttrName(), sessionMgr);
    }

    /** The suggested values, whatever the operation; none without value assistance. */
    public IDfEnumeration getValues(String attrName, String searchOp, IDfSessionManager sessionMgr) throws DfException
    {
        IDfValueAssistance assistance = getValueAssistance(attrName, sessionMgr);
        // searchOp plays no part here, and without assistance the result is an empty enumeration
        // rather than null.
        return new DfIteratorWrapper(assistance == null ? Collections.<String>emptyIterator()
                : assistance.getActualValues().iterator());
    }

    public String getValueLabel(String attrName, String searchOp, String value, IDfSessionManager sessionMgr)
            throws DfException
    {
        IDfValueAssistance assistance = getValueAssistance(attrName, sessionMgr);
        // Without assistance the value serves as its own label.
        return assistance == null ? value : assistance.getDisplayValue(value);
    }

    private IDfAttr findAttribute(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        // Only this type's own prefix is stripped. On type mytype, "mytype.title" looks up title,
        // while "other.title" is looked up as the whole string.
        String name = AspectUtil.isAspectAttribute(attrName) && AspectUtil.getAspectName(attrName).equals(m_typeName)
                ? AspectUtil.getAttributeName(attrName) : attrName;
        // This is a linear scan by exact, case-sensitive name, and the first match wins.
        for (IDfAttr attr : getAttributes(sessionMgr))
        {
            if (attr.getName().equals(name))
                return attr;
        }
        return null;
    }

    private IDfAttr getAttribute(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        IDfAttr attr = findAttribute(attrName, sessionMgr);
        if (attr == null)
            throw new DfSearchException("NO_SUCH_SEARCH_ATTRIBUTE", attrName, m_typeName);
        return attr;
    }

    private IDfTypedObject describe(String attrName, IDfSessionManager sessionMgr) throws DfException
    {
        // The name is resolved first so that an unknown attribute throws instead of being
        // described, and the description is requested under the stored name.
        return getDescription(getAttribute(attrName, sessionMgr).getName(), sessionMgr);
    }

    /** The description's label_text, or the name when it has none. */
    private static String label(IDfTypedObject description, String name) throws DfException
    {
        String label = description == null ? "" : description.getString("label_text");
        return label.length() == 0 ? name : label;
    }

    private static int[] searchOps(int dataType)
    {
        switch (dataType)
        {
        case IDfAttr.DM_BOOLEAN:
            return BOOLEAN_OPS;
        case IDfAttr.DM_STRING:
            return STRING_OPS;
        case IDfAttr.DM_ID:
            return ID_OPS;
        default:
            return ORDERED_OPS;
        }
    }

    private static String opLabel(String searchOp)
    {
        // The key is the XML operation name after a fixed prefix, so each XML name returned by
        // getSearchOps needs a matching SEARCH_OP_LABEL_ entry in DfSearchMessages.
        return DfSearchMessages.getString("SEARCH_OP_LABEL_" + searchOp);
    }

    private final String m_typeName;
    /**
     * Only isFulltextCompliant reads this flag; no other answer in this class depends on it.
     */
    private boolean m_fulltextCompliant;
}
