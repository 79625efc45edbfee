/*
 * Declares what a search form asks about one object type: its name, label, type object and
 * supertype, whether it is full-text compliant, and for each attribute its label, data type,
 * repeating flag, search operations with their labels, default values and value assistance.
 */
package com.seldevia.fc.client.search;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.IDfValueAssistance;
import com.seldevia.fc.common.DfException;

/**
 * What a search form needs to know about a type and its attributes (own, aspect or search-interface
 * alias attributes). Search operations are given by their names (XMLQueryConstants: "equal",
 * "contains", ...).
 */
public interface IDfSearchTypeAssistant
{
    String getTypeName();

    String getTypeLabel() throws DfException;

    IDfType getType() throws DfException;

    String getSuperName() throws DfException;

    boolean isFulltextCompliant();

    /**
     * The only setter here, so the full-text compliance flag is the one property a caller can
     * change.
     */
    void setFulltextCompliant(boolean isFulltextCompliant);

    String getDefaultAttribute() throws DfException;

    IDfEnumeration getAttributeNames() throws DfException;

    boolean hasAttribute(String attribute) throws DfException;

    String getAttributeLabel(String attrName) throws DfException;

    boolean isAttributeRepeated(String attrName) throws DfException;

    int getAttrDataType(String attrName) throws DfException;

    String getDefaultSearchOp(String attrName) throws DfException;

    IDfEnumeration getSearchOps(String attrName) throws DfException;

    IDfEnumeration getSearchOpLabels(String attrName) throws DfException;

    String getSearchOpLabel(String attrName, String searchOp) throws DfException;

    String getDefaultValue(String attrName) throws DfException;

    /**
     * Takes the search operation as well as the attribute, as getValues and getValueLabel do.
     */
    String getDefaultValue(String attrName, String searchOp) throws DfException;

    boolean hasValueAssistance(String attrName) throws DfException;

    boolean hasValueAssistanceDependencies(String attrName) throws DfException;

    IDfValueAssistance getValueAssistance(String attrName) throws DfException;

    /**
     * Takes the root of the search expression and the attribute expression within it, rather than
     * an attribute name alone.
     */
    IDfValueAssistance getValueAssistance(IDfExpression rootExpr, IDfAttrExpression vaExpr) throws DfException;

    IDfEnumeration getValues(String attrName, String searchOp) throws DfException;

    String getValueLabel(String attrName, String searchOp, String value) throws DfException;
}
