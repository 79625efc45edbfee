/*
 * Declares a search-tree node that joins child expressions under one logical operator. The add
 * methods take the parts of an attribute, relative-date, range, value-list, full-text or
 * nested-set condition and return an expression of that kind. getExpressions enumerates the
 * children and getExpressionCount counts them.
 */
package com.seldevia.fc.client.search;

import com.seldevia.fc.client.IDfEnumeration;
import com.seldevia.fc.common.IDfList;

/**
 * Expressions joined by a logical operator (0 AND, 1 OR).
 */
public interface IDfExpressionSet extends IDfExpression
{
    int getExpressionCount();

    IDfEnumeration getExpressions();

    /**
     * valueDataType and searchOp take the codes listed on IDfAttrExpression, e.g. 2 for string
     * with 1 for equal; the value is given as text.
     */
    IDfSimpleAttrExpression addSimpleAttrExpression(String attrName, int valueDataType, int searchOp,
            boolean isCaseSensitive, boolean isRepeated, String value);

    IDfRelativeDateExpression addRelativeDateExpression(String attrName, int searchOpCode, boolean isRepeated,
            int relativeTime, int timeUnit);

    IDfValueRangeAttrExpression addValueRangeAttrExpression(String attrName, int valueDataType, int searchOp,
            boolean isCaseSensitive, boolean isRepeated, String fromValue, String toValue);

    IDfValueListAttrExpression addValueListAttrExpression(String attrName, int valueDataType, int searchOp,
            boolean isCaseSensitive, boolean isRepeated);

    IDfValueListAttrExpression addValueListAttrExpression(String attrName, int valueDataType, int searchOp,
            boolean isCaseSensitive, boolean isRepeated, IDfList valueList);

    IDfFullTextExpression addFullTextExpression(String value);

    IDfFullTextExpression addVQLExpression(String value);

    IDfExpressionSet addExpressionSet();

    IDfExpressionSet addExpressionSet(int logicalOperator);

    /**
     * Takes an expression built elsewhere, such as a set from IDfQueryBuilder.newExpressionSet,
     * which that method leaves unattached to the builder.
     */
    void addExpression(IDfExpression expression);

    int getLogicalOperator();

    void setLogicalOperator(int logicalOperator);
}
