/*
 * Declares the questions the search layer asks about one type or registered table. These cover its
 * name, label, super type and type object; its attributes with their labels, data types and
 * repeating flags; the search operations and their labels per attribute; and default and suggested
 * values. The calls that reach repository data take a session manager, so an implementation can
 * get a session for each answer. BaseTypeAssistant implements the attribute and value answers,
 * TypeAssistant serves repository types and RegisteredTableAssistant serves registered tables.
 */
package com.seldevia.fc.client.search.impl.definition.metadata;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.client.IDfSessionManager;
import com.seldevia.fc.client.IDfType;
import com.seldevia.fc.client.IDfValueAssistance;
import com.seldevia.fc.client.search.IDfAttrExpression;
import com.seldevia.fc.client.search.IDfExpression;
import com.seldevia.fc.common.DfException;

/**
 * The search metadata of one type (or registered table) and its attributes, read from the
 * repository through the session manager given to each call.
 */
public interface ITypeAssistant
{
    String getTypeName();

    String getTypeLabel(IDfSessionManager sessionMgr) throws DfException;

    /**
     * This may be null: RegisteredTableAssistant has no repository type and returns null.
     */
    IDfType getType(IDfSessionManager sessionMgr) throws DfException;

    /**
     * Empty for a registered table, which has no super type.
     */
    String getSuperName() throws DfException;

    boolean isFulltextCompliant();

    void setFulltextCompliant(boolean isFulltextCompliant);

    /**
     * Null when there is none; TypeAssistant gives null for a type without object_name, and
     * RegisteredTableAssistant always does.
     */
    String getDefaultAttribute() throws DfException;

    IDfEnumeration getAttributeNames(IDfSessionManager sessionMgr) throws DfException;

    boolean hasAttribute(String attrName, IDfSessionManager sessionMgr) throws DfException;

    String getAttributeLabel(String attrName, IDfSessionManager sessionMgr) throws DfException;

    boolean isAttributeRepeating(String attrName, IDfSessionManager sessionMgr) throws DfException;

    int getAttrDataType(String attrName, IDfSessionManager sessionMgr) throws DfException;

    String getDefaultSearchOp(String attrName, IDfSessionManager sessionMgr) throws DfException;

    /**
     * Operations are given as XML names, not numeric codes, which is the form getSearchOpLabel
     * expects.
     */
    IDfEnumeration getSearchOps(String attrName, IDfSessionManager sessionMgr) throws DfException;

    IDfEnumeration getSearchOpLabels(String attrName, IDfSessionManager sessionMgr) throws DfException;

    String getSearchOpLabel(String attrName, String searchOp, IDfSessionManager sessionMgr) throws DfException;

    String getDefaultValue(String attrName, IDfSessionManager sessionMgr) throws DfException;

    boolean hasValueAssistance(String attrName, IDfSessionManager sessionMgr) throws DfException;

    boolean hasValueAssistanceDependencies(String attrName, IDfSessionManager sessionMgr) throws DfException;

    IDfValueAssistance getValueAssistance(String attrName, IDfSessionManager sessionMgr) throws DfException;

    /**
     * rootExpr is the whole query, passed alongside the attribute expression; BaseTypeAssistant
     * looks only at the attribute vaExpr names.
     */
    IDfValueAssistance getValueAssistance(IDfExpression rootExpr, IDfAttrExpression vaExpr,
            IDfSessionManager sessionMgr) throws DfException;

    IDfEnumeration getValues(String attrName, String searchOp, IDfSessionManager sessionMgr) throws DfException;

    String getValueLabel(String attrName, String searchOp, String value, IDfSessionManager sessionMgr)
            throws DfException;
}
